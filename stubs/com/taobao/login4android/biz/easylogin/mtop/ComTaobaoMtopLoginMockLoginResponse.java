/*
 * Stand-in for the login SDK's MTOP answer of the login apis: data.model is the session
 * (LoginController reads the public field "model" of getData()).
 */
package com.taobao.login4android.biz.easylogin.mtop;

import com.taobao.login4android.biz.LoginDataModel;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopLoginMockLoginResponse extends BaseOutDo {

    public static class Data {
        public LoginDataModel model;
    }

    public Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
