/*
 * Builds the JSON body of the first request from the incoming external-info data plus cached and
 * device values. It then passes that body to the next RequestCodec, or returns its bytes if there
 * is none. decode always returns null.
 */
package unnamed;

import android.text.TextUtils;

import com.alipay.android.app.json.JSONException;
import com.alipay.android.app.pay.channel.ChannelInfo;

public class FirstRequestDecorator extends RequestCodec {
    public FirstRequestDecorator(RequestCodec next) {
        super(next);
    }

    public FirstRequestDecorator() {
        super();
    }

    @Override
    public byte[] encode(byte[] data, String encoding) throws JSONException {
        String postData = new String(data);
        byte[] resData;
        ErrorLogger.trace(" FirstRequestDecorator   todo  start ");
        AppContext appContext = AppContext.getInstance();
        TidCache tidCache = TidCache.getInstance();
        JsonObj reqDataJson = new JsonObj();
        // Without a cached tid, no tid field is sent, and refreshKey runs before buildUserAgent
        // reads tidCache.
        if (!TextUtils.isEmpty(tidCache.getTid())) {
            reqDataJson.put("tid", tidCache.getTid());
        } else {
            tidCache.refreshKey();
            // tid 没有
        }
        ErrorLogger.trace(" FirstRequestDecorator   getuserAgent  start ");
        reqDataJson.put("user_agent", appContext.getEnvConfig().buildUserAgent(tidCache));
        ErrorLogger.trace(" FirstRequestDecorator   getuserAgent  end ");
        reqDataJson.put("has_alipay", AppInfoUtil.isAlipayInstalled(appContext.getContext()));
        reqDataJson.put("external_info", postData);
        reqDataJson.put("css_md5", CssCache.getInstance().getHash());

        MspProvider provider = MspProvider.getSdkInstance();
        if (null != provider) {
            ChannelInfo summary = provider.getChannelInfo();
            if (null != summary) {
                reqDataJson.put("app_key", summary.getAppKey());
            }

        }

        reqDataJson.put("utdid", appContext.getUtdid());
        reqDataJson.put("new_client_key", TidCache.currentHexTime());


        // Also runs the fingerprint init message with requestId 1 and adds its device fields to
        // reqDataJson.
        FingerprintBridge.getInstance().addDeviceInfo(appContext.getContext(), 1, reqDataJson);
        JsonObj actionObj = new JsonObj();
        // The order matters because "payment_setting" contains "setting". Data with both "sina"
        // and "payment_setting" maps to cashier/main. Data with "payment_setting" but no "sina"
        // falls to setting/list, and anything else uses the request's module and method.
        if ((postData.contains("sina")) && (postData.contains("payment_setting"))) {
            // 新浪
            actionObj.put("type", "cashier");
            actionObj.put("method", "main");
        } else if (postData.contains("setting")) {
            actionObj.put("type", "setting");
            actionObj.put("method", "list");
        } else {
            actionObj.put("type", request.getModuleName());
            actionObj.put("method", request.getMethodName());
        }
        reqDataJson.put("action", actionObj);
        // Sends request.isEnabled(), the flag that ZipDecorator and QuickpayDecorator set, not
        // isGzip().
        reqDataJson.put("gzip", request.isEnabled());
        ErrorLogger.trace(" FirstRequestDecorator   todo  end ");
        if (next != null) {
            next.setRequest(request);
            resData = next.encode(reqDataJson.toString().getBytes(), encoding);
        } else {
            resData = reqDataJson.toString().getBytes();
        }
        return resData;
    }

    @Override
    public String decode(String respData) {
        return null;
    }
}
