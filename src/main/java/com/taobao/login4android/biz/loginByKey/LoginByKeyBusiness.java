/*
 * Logs in with a key and a key type by sending a synchronous mtop request and returning its
 * response.
 */
package com.taobao.login4android.biz.loginByKey;

import android.util.Log;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.taobao.login4android.biz.loginByKey.mtop.ComTaobaoMtopLoginLoginByKeyRequest;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class LoginByKeyBusiness {

    public static final String TAG = "LoginByKeyBusiness";

    public MtopResponse loginByKey(String loginKey, int type) {
        /** 构造登录request数据 **/
        ComTaobaoMtopLoginLoginByKeyRequest request =
                new ComTaobaoMtopLoginLoginByKeyRequest();
        request.setKey(loginKey);
        request.setType(type);

        // Asks the server to return cookies and an SSO token with the login result.
        request.setNeedCookie(true);
        request.setNeedSSOToken(true);

        MtopResponse response = null;

        // Any exception is logged and swallowed, so a null return means the request failed before
        // a response arrived.
        try {
            /** 请求mtop **/
            response =
                    Mtop.instance(DataProviderFactory.getApplicationContext())
                            .build(request, DataProviderFactory.getDataProvider().getTTID()).syncRequest();

            Log.d(TAG, "receive MtopResponse");
        } catch (Exception e) {
            Log.d(TAG, "MtopResponse error, " + e.getMessage());
            e.printStackTrace();
        }

        return response;
    }
}
