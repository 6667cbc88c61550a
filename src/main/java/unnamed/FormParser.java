/*
 * Turns a server JSON reply into a PayResult. parseForm uses the "form" key or the "status" code
 * to decide whether the reply becomes a result, clears the cached tid, or is raised as an
 * AppErrorException carrying a message taken from the reply. fillForm then copies fields of the
 * stored JSON onto that result, so it must run after parseForm.
 */
package unnamed;

import android.text.TextUtils;

import com.alipay.android.app.exception.AppErrorException;
import com.alipay.android.app.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FormParser {

    public PayMode getMode(){ return PayMode.Mini;}

    public PayResult parseForm(String data) throws AppErrorException, JSONException {
        JsonObj jsonObj = new JsonObj(data);
        PayResult paresult = null;
        ResultStatus status = null;
        // A "form" key takes precedence, and the status is not examined in that case.
        if(jsonObj.has("form")){
            paresult = new PayResult();
            paresult.setResultData( jsonObj );
        }else{
            if(jsonObj.has("status")){
                status = ResultStatus.fromCode(jsonObj.getString("status"));
                switch (status){
                    case SUCCESS:
                    case NOT_POP_TYPE:
                    case POP_TYPE:
                    case FORCE_EXIT:
                        paresult = new PayResult();
                        paresult.setResultData( jsonObj );
                        break;
                    // Drops the shared tid and returns null without throwing.
                    case TID_REFRESH:
                        TidCache.clear();
                        break;
                    default:
                        throw new AppErrorException(null, extractErrorMessage(jsonObj));
                }
            }else{
                throw new AppErrorException(null, extractErrorMessage(jsonObj));
            }
        }

        return paresult;

    }

    /**
     * Prefers "msg", falls back to "error_msg" when msg is empty, and otherwise uses the localized
     * mini_app_error string. The chosen text is passed to formatErrorCode with -2.
     */
    private String extractErrorMessage(JsonObj jsonObj){
        String errorMsg = AppContext.getInstance().getContext().getString(ResourceUtils.getResourceId("mini_app_error"));
        String tempMsg = jsonObj.getString("msg");
        if(TextUtils.isEmpty( tempMsg ) && jsonObj.has("error_msg")){
            tempMsg = jsonObj.getString("error_msg");
        }

        if(!TextUtils.isEmpty( tempMsg )){
            errorMsg = tempMsg;
        }

        return PayErrorHandler.formatErrorCode(errorMsg, -2);
    }

    public void fillForm( PayResult paymentForm ) {
        JsonObj jo = paymentForm.getResultData();

        if (jo.has("form")) {
            JsonObj joForm = jo.getJsonObject("form");

            // The result code comes from the nested form object's "time" field.
            paymentForm.setResultCode(joForm.getString("time"));
        }

        if (jo.has("end_code")) {
            paymentForm.setResultStatus(jo.optString("end_code", "0"));
        }

        // Set even when user_id is absent, as an empty string; UiMessageHandler later reads it
        // back through getExtra.
        paymentForm.setExtra(jo.optString("user_id", ""));

        if (jo.has("result")) {
            String result = jo.getString("result");

            // URL-decodes as UTF-8, e.g. "a%3Db" becomes "a=b". If decoding fails, the raw value
            // is kept.
            try {
                result = URLDecoder.decode(jo.getString("result"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                ErrorLogger.logException(e);
            } catch (IllegalArgumentException e) {
                ErrorLogger.logException(e);
            }
            paymentForm.setResult(result);
        }

        // Like user_id, an absent memo becomes an empty string.
        paymentForm.setMemo(jo.optString("memo", ""));
    }
}
