package com.ali.user.mobile.login.handler;

import android.content.Context;

import com.ali.user.mobile.register.param.RegistParam;

/**
 * 
 * 统一登录Handler
 *
 */
public interface CommonLoginHandler {

    /**
     * 登录回调
     * @param isFast
     */
    void login(boolean isFast);
    
    /**
     * 注册
     * @param context
     * @param param
     */
    void toRegist(Context context, RegistParam param);
    
    /**
     * 忘记密码
     * @param context
     */
    void toForgetPassword(Context context);
}
