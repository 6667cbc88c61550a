/*
 * One link in a RequestCodec chain that encrypts outgoing data and decrypts incoming data when the
 * shared request config has HTTPS on. It then hands the result to the next link, if one is set.
 * Before each delegation, setRequest passes the same request object down the chain.
 */
package unnamed;

import android.text.TextUtils;

import com.alipay.android.app.encrypt.TriDes;
import com.alipay.android.app.exception.FailOperatingException;
import com.alipay.android.app.json.JSONException;

public class EncryptDecorator extends RequestCodec {
    public EncryptDecorator(RequestCodec next) {
        super(next);
    }

    public EncryptDecorator() {
        super();
    }

    @Override
    public byte[] encode(byte[] data, String encoding) throws JSONException {
        ErrorLogger.debug("EncrptyDecorator todo start " + data);
        String strData = new String(data);
        JsonObj obj = new JsonObj();
        // With HTTPS on, the body is replaced by a JSON object whose only field, req_data, holds
        // the encrypted text; otherwise the text passes through unchanged.
        if (request.isHttps()) {
            obj.put("req_data", EncryptUtil.encrypt(request.getRequestKey(), strData));
            strData = obj.toString();
        }
        byte[] resData;
        if (next != null) {
            next.setRequest(request);
            resData = next.encode(strData.getBytes(), encoding);
        } else {
            ErrorLogger.debug("EncrptyDecorator todo end ");
            resData = strData.getBytes();
        }
        return resData;
    }


    @Override
    public String decode(String respData) throws FailOperatingException, JSONException {
        ErrorLogger.debug("EncrptyDecorator todo start ");
        JsonObj respJson = new JsonObj(respData);
        JsonObj dataJson = respJson.getJsonObject("params");
        String strData = dataJson.toString();
        // Only HTTPS responses are read for res_data; otherwise the params object's JSON text is
        // forwarded as is. An empty res_data fails the whole decode.
        if (request.isHttps()) {
            String encrtyedStr = dataJson.getString("res_data");
            if (TextUtils.isEmpty(encrtyedStr)) {
                throw new FailOperatingException(
                        PayErrorHandler.formatErrorCode("encrtyedStr_empty", 4));
            } else {
                strData = TriDes.decrypt(request.getRequestKey(), encrtyedStr);
            }
        }
        ErrorLogger.verbose("respData:" + strData.length());
        if (next != null) {
            next.setRequest(request);
            strData = next.decode(strData);
        } else {
            ErrorLogger.debug("EncrptyDecorator undo end " + strData.length());
        }
        return strData;
    }
}
