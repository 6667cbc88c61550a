/*
 * Sends a mock-login request for a nickname through mtop and returns the raw response.
 */
package com.taobao.login4android.biz.easylogin;

import android.util.Log;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.taobao.login4android.biz.easylogin.mtop.ComTaobaoMtopLoginMockLoginRequest;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class EasyLoginBusiness {

    private static final String TAG = "EasyLoginBusiness";

    public MtopResponse easyLogin(String nick, boolean needCookie) {
        /** 构造登录request数据 **/
        ComTaobaoMtopLoginMockLoginRequest request = new ComTaobaoMtopLoginMockLoginRequest();
        request.setNick(nick);

        MtopResponse response = null;

        // The request runs synchronously on the calling thread, built with the application context
        // and the app's TTID. Any failure is logged and leaves response null, so callers must
        // check for null.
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
