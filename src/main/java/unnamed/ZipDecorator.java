/*
 * A RequestCodec link for the main request body. encode GZIPs the data, wraps it with
 * CompressUtil.encryptPackage when HTTPS is on, and passes it on. decode unwraps
 * data.params.res_data by TriDes or Base64 and expands it when isGzip is set. It puts the
 * resulting JSON back under data.params and stores any CSS parts in CssCache. In both directions a
 * GZIP failure sets the request's enabled flag to false.
 */
package unnamed;

import android.text.TextUtils;

import com.tmall.mobile.pad.common.pay.Base64;
import com.alipay.android.app.encrypt.TriDes;
import com.alipay.android.app.exception.FailOperatingException;
import com.alipay.android.app.exception.GzipException;
import com.alipay.android.app.json.JSONException;

import java.io.UnsupportedEncodingException;

public class ZipDecorator extends RequestCodec {
    public ZipDecorator(RequestCodec next) {
        super(next);
    }

    public ZipDecorator() {
        super();
    }

    @Override
    public byte[] encode(byte[] data, String encoding) throws JSONException {
        byte[] resData = data;
        try {
            // Compression failure is not fatal: the raw bytes are sent and enabled becomes false,
            // while success sets it to true.
            resData = CompressUtil.gzipCompress(resData);
            request.setEnabled(true);
        } catch (GzipException e) {
            resData = data;
            request.setEnabled(false);
        }
        // 加密，形成新包体
        ErrorLogger.trace(" EncrptyDecorator   todo  start ");
        if (request.isHttps()) {
            resData = CompressUtil.encryptPackage(request.getRequestKey(), resData);
        }
        ErrorLogger.trace(" EncrptyDecorator   todo  end ");
        if (next != null) {
            next.setRequest(request);
            resData = next.encode(resData, encoding);
        }
        return resData;
    }

    @Override
    public String decode(String respData) throws FailOperatingException, JSONException {
        JsonObj respJson = new JsonObj();
        String strData = "";
        try {
            respJson = new JsonObj(respData);
            JsonObj dataJson = respJson.getJsonObject("data");
            JsonObj params = dataJson.getJsonObject("params");
            String encrtyedStr = params.getString("res_data");
            if (TextUtils.isEmpty(encrtyedStr)) {
                // An empty res_data returns the original response at once, so later links in the
                // chain are not called for it.
                return respData;
            }
            byte[] responseBytes;
            if (request.isHttps()) {
                if (TextUtils.isEmpty(encrtyedStr)) {
                    throw new FailOperatingException(
                            PayErrorHandler.formatErrorCode("encrtyedStr_empty", 4));
                } else {
                    responseBytes = TriDes.decryptToByteArray(request.getRequestKey(), encrtyedStr);
                }
            } else {
                responseBytes = Base64.decode(encrtyedStr);
            }
            ErrorLogger.info(" EncrptyZipDecorator  " + request.isGzip());
            byte[] rawData = responseBytes;
            // Whether to expand depends on the request's gzip flag, not on the response content.
            if (request.isGzip()) {
                // GZIP 解压
                rawData = CompressUtil.gzipDecompress(responseBytes);
            }
            JsonObj responseJson = new JsonObj(new String(rawData, "utf-8"));
            ErrorLogger.info(" EncrptyZipDecorator  " + rawData.length);
            if (responseJson.has("session")) {
                // A session value in the decoded body is copied into the shared request config.
                request.setSession(responseJson.getString("session"));
            }
            dataJson.put("params", responseJson);
            strData = respJson.toString();
            // Unlike in QuickpayDecorator, the CSS strings here go to updateCss as received,
            // without Base64 or GZIP decoding.
            JsonObj cssJson = responseJson.getJsonObject("css");
            String androidData = (cssJson != null && cssJson.has("android")) ? cssJson.getString("android") : null;
            String commonData = (cssJson != null && cssJson.has("common")) ? cssJson.getString("common") : null;
            String formData = (cssJson != null && cssJson.has("form")) ? cssJson.getString("form") : null;
            if (cssJson != null) {
                CssCache.getInstance().updateCss(commonData, androidData, formData);
            }
        } catch (GzipException e) {
            // A GZIP or encoding failure is reported and disables the request. strData is set only
            // after the response is rebuilt, so an empty string then goes on to the next link or
            // is returned.
            ErrorReporter.report(e, false);
            request.setEnabled(false);
        } catch (UnsupportedEncodingException e2) {
            request.setEnabled(false);
            ErrorReporter.report(e2, false);
        }
        ErrorLogger.info(" EncrptyZipDecorator all data  " + strData.length());
        if (next != null){
            next.setRequest(request);
            respData = next.decode(strData);
        }else{
            respData = strData;
        }

        return respData;
    }
}
