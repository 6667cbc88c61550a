/*
 * Stand-in for the login SDK's auto login: sends the stored token to the MTOP api
 * com.taobao.mtop.login.autoLogin (the first commit's request class) and returns the answer.
 */
package com.taobao.login4android.biz.autologin;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.taobao.login4android.biz.autologin.mtop.ComTaobaoMtopLoginAutoLoginRequest;

import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class AutoLoginBusiness {

    public MtopResponse autoLogin(String token, long userId, boolean isSdkLogin, String apiReferer) {
        ComTaobaoMtopLoginAutoLoginRequest request = new ComTaobaoMtopLoginAutoLoginRequest();
        request.autoLoginToken = token;
        request.userId = userId;
        request.apiReferer = apiReferer;
        request.needCookie = true;
        return Mtop.instance(DataProviderFactory.getApplicationContext())
                .build(request, DataProviderFactory.getDataProvider().getTTID()).syncRequest();
    }
}
