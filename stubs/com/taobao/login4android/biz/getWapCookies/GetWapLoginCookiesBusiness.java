/*
 * Stand-in for the login SDK's web-cookie refresh: the local server issues the session's cookies
 * through the MTOP api com.taobao.mtop.login.getWapLoginCookies.
 */
package com.taobao.login4android.biz.getWapCookies;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import org.json.JSONArray;
import org.json.JSONObject;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class GetWapLoginCookiesBusiness {

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "com.taobao.mtop.login.getWapLoginCookies";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String apiReferer;
    }

    public String[] getWapCookies(String apiReferer) {
        Request request = new Request();
        request.apiReferer = apiReferer;
        MtopResponse response = Mtop.instance(DataProviderFactory.getApplicationContext())
                .build(request, DataProviderFactory.getDataProvider().getTTID()).syncRequest();
        if (response == null || !response.isApiSuccess() || response.getDataJsonObject() == null) {
            return null;
        }
        JSONObject data = response.getDataJsonObject();
        JSONArray cookies = data.optJSONArray("cookies");
        if (cookies == null) {
            return null;
        }
        String[] result = new String[cookies.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = cookies.optString(i);
        }
        return result;
    }
}
