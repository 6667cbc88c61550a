/*
 * Routes JSON command messages to FingerprintManager, builds the JSON replies, and adds
 * fingerprint device fields to a request body. Messages go through dispatch, which handles only
 * requestId 1, into handleMessage, which switches on the integer "type". The one piece of shared
 * state is fingerprintReady on the lazily created singleton. A type 0 message sets it from the
 * manager's init result, and addDeviceInfo sends that message itself before reading the flag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.app.json.JSONException;
import com.alipay.android.app.pay.GlobalConstant;

public class FingerprintBridge {
    /**
     * Written only by the type 0 branch of handleMessage: true when init returned 100, false for
     * any other result.
     */
    private boolean fingerprintReady = false;
    private static FingerprintBridge instance;

    private FingerprintBridge() {

    }

    /**
     * Reply to a type 0 message: type 6 with the init result, plus a data object filled by
     * putAuthInfo in its non-auth form.
     */
    private String buildResultJson(int result) {
        JsonObj json = new JsonObj();
        try {
            json.put("type", 6);
            json.put("message", "");
            json.put("result", result);

            JsonObj dataJson = new JsonObj();
            putAuthInfo(dataJson, false);
            json.put("data", dataJson);
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
        return json.toString();
    }

    private String buildTypeJson(int type, String result) {
        JsonObj json = new JsonObj();
        try {
            json.put("type", type);
            json.put("message", "");
            // A null or empty result is sent as an empty string.
            if (TextUtils.isEmpty(result)) {
                json.put("result", "");
            } else {
                json.put("result", result);
            }
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
        return json.toString();
    }

    private String buildVersionJson(int type, String version, String data) {
        JsonObj json = new JsonObj();
        try {
            json.put("type", type);
            json.put("version", version);
            json.put("data", data);
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
        return json.toString();
    }


    public static FingerprintBridge getInstance() {
        if (instance == null) {
            instance = new FingerprintBridge();
        }
        return instance;
    }

    /**
     * Fills dataJson only when the manager returns at least seven entries. Index 0 goes under
     * authType or authInfoType, depending on isAuthType, and indexes 1 to 4 and 6 go to fixed
     * keys. Index 5 is always added in the non-auth form, but in the auth form only when
     * GlobalConstant.debuggable is set. A JSONException stops the filling and is ignored, so
     * fields already put remain.
     */
    private void putAuthInfo(JsonObj dataJson, boolean isAuthType) {
        FingerprintManager fingerprintManager = FingerprintManager.getInstance();
        String[] authInfo = null;
        if (fingerprintManager != null) {
            authInfo = fingerprintManager.getAuthInfo();
        }
        if(authInfo != null){
            int length = authInfo.length;
            try {
                if (length >= 7) {
                    if(isAuthType){
                        dataJson.put("authType", authInfo[0]);
                        if(GlobalConstant.debuggable) {
                            dataJson.put("mfacDownloadUrl", authInfo[5]);
                        }
                    }else {
                        dataJson.put("authInfoType", authInfo[0]);
                        dataJson.put("mfacDownloadUrl", authInfo[5]);
                    }
                    dataJson.put("vendor", authInfo[1]);
                    dataJson.put("phoneModel", authInfo[2]);
                    dataJson.put("protocolVersion", authInfo[3]);
                    dataJson.put("protocolType", authInfo[4]);
                    dataJson.put("deviceId", authInfo[6]);
                }
            }catch (JSONException e){

            }
        }
    }

    private void handleMessage(Context context, final int requestId, String obj,
                               final Object callbackObj) {
        try {
            JsonObj json = new JsonObj(obj);

            int type = json.getInt("type");
            final FingerprintManager fingerprintManager = FingerprintManager.getInstance();

            if (fingerprintManager != null) {
                switch (type) {
                    //初始化
                    case 0:
                        int result = fingerprintManager.init(context, requestId);
                        ErrorLogger.debug("msp", "指纹支付-初始化结果：result:" + result);
                        // 100 is the only init result treated as ready.
                        if (result == 100) {
                            fingerprintReady = true;
                        } else {
                            fingerprintReady = false;
                        }

                        fingerprintManager.reply(callbackObj, requestId, buildResultJson(result));
                        break;
                    // Types 2 to 4 pass version, data, callback and context to execute, and this
                    // method sends no reply for them. Types 13, 14, 16 and 17 reply at once with
                    // the manager's answer. Any other type, or a null manager, gets no reply.
                    case 2:
                    case 3:
                    case 4:
                        ErrorLogger.debug("指纹支付：type:" + type + " data:" + json.getString("data") + " version:" + json.getInt("version"));
                        fingerprintManager.execute(type, json.getInt("version"),
                                json.getString("data"), requestId, callbackObj, context);
                        break;
                    case 13:
                        fingerprintManager.reply(callbackObj, requestId, buildTypeJson(type, String.valueOf(fingerprintManager.getStatus())));
                        break;
                    case 14:
                        fingerprintManager.reply(callbackObj, requestId, buildTypeJson(type, String.valueOf(fingerprintManager.lookup(json.getString("data")))));
                        break;
                    case 16:
                    case 17:
                        fingerprintManager.reply(callbackObj, requestId, buildTypeJson(type, fingerprintManager.query(json.getInt("version"), json.getString("data"), type)));
                        break;
                }
            }
        } catch (Exception e) {
            // Bad JSON, a missing field or a failure inside the manager is logged and not
            // rethrown.
            ErrorLogger.error(e);
        }
    }

    public void dispatch(Context context, int requestId, String data, Object obj) {
        switch (requestId) {
            case 1:
                handleMessage(context, requestId, data, obj);
                break;
        }
    }

    /**
     * Runs a type 0 message with a null callback first, so with requestId 1 fingerprintReady is
     * refreshed before it is copied into dataJson. Any other requestId leaves the flag at its
     * previous value, which is false on a new instance.
     */
    public void addDeviceInfo(Context context, int requestId, JsonObj dataJson) {
        dispatch(context, requestId, buildVersionJson(0, "", ""), null);

        try {
            putAuthInfo(dataJson, true);
            dataJson.put("fingerprint", fingerprintReady);

            String p = context.getPackageName();
            // supportapp is true only when the running app's package name equals one of these two
            // values.
            if(TextUtils.equals(p,  "com.eg.android.AlipayGphone") || TextUtils.equals(p,  "com.eg.android.AlipayGphoneRC")){
                dataJson.put("supportapp", true);
            }else{
                dataJson.put("supportapp", false);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * When obj is a FingerprintButton, its finger value becomes the message data and itemSelector
     * becomes its callback. The type 3 message is then sent as requestId 1, so handleMessage takes
     * the execute branch with the activity as context.
     */
    public void startFingerprint(Object obj, Activity activity, ItemSelector itemSelector) {
        String fingerprintSource = null;
        if (obj instanceof FingerprintButton) {
            FingerprintButton button = (FingerprintButton) obj;
            fingerprintSource = button.getFingerValue();
            button.setCallback(itemSelector);
        }
        String type = buildVersionJson(3, "", fingerprintSource);
        dispatch(activity, 1, type, null);
    }

}
