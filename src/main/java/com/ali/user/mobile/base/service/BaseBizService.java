package com.ali.user.mobile.base.service;

import com.ali.user.mobile.rpc.RpcFactory;
import com.ali.user.mobile.rpc.RpcManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the login component's services: mRpcInterface is the RPC proxy of the service
 * interface named by the subclass's type argument.
 */
public class BaseBizService<T> {

    protected RpcManager mRpcManager;
    protected T mRpcInterface;

    @SuppressWarnings("unchecked")
    public BaseBizService() {
        mRpcManager = new RpcManager(new RpcFactory());
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof Class) {
                mRpcInterface = mRpcManager.getRpcProxy((Class<T>) argument);
            }
        }
    }
}
