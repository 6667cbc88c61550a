/*
 * A decode-only RequestCodec link for quickpay responses; encode always returns null. When the
 * response's gzip flag is true, decode expands the Base64 GZIP form and CSS parts in place. It
 * checks the form against the response's md5 field and stores the CSS in CssCache.
 */
package unnamed;

import android.text.TextUtils;

import com.tmall.mobile.pad.common.pay.Base64;
import com.alipay.android.app.encrypt.MD5;
import com.alipay.android.app.exception.FailOperatingException;
import com.alipay.android.app.exception.GzipException;
import com.alipay.android.app.json.JSONException;

import java.io.UnsupportedEncodingException;

public class QuickpayDecorator extends RequestCodec {
    public QuickpayDecorator(RequestCodec next) {
        super(next);
    }

    public QuickpayDecorator() {
        super();
    }

    @Override
    public byte[] encode(byte[] data, String encoding) {
        return null;
    }

    @Override
    public String decode(String respData) throws FailOperatingException, JSONException {
        JsonObj cacheJSon;
        JsonObj srcJSon = new JsonObj();
        try {
            srcJSon = new JsonObj(respData);
            // A false gzip flag disables the request, and so does a GzipException (including an
            // md5 mismatch) or an UnsupportedEncodingException. In each of these cases decoding
            // still goes on to the next link with srcJSon as it stands.
            if (srcJSon.getBoolean("gzip")) {
                JsonObj formJson = srcJSon.getJsonObject("form");
                String rawFormString;
                if (formJson != null && formJson.has("quickpay")) {
                    byte[] formData = CompressUtil.gzipDecompress(Base64.decode(formJson.getString("quickpay")));
                    // 校验解压后数据的 md5
                    if (!TextUtils.equals(MD5.encryptMd5_32_byte(formData), srcJSon.getString("md5"))) {
                        throw new GzipException("client md5  not equal server md5");
                    }
                    rawFormString = new String(formData, "utf-8");
                    cacheJSon = new JsonObj(rawFormString);
                    // The compressed form string is replaced by the parsed JSON object, so later
                    // links see plain form data.
                    srcJSon.put("form", cacheJSon);
                }
                JsonObj cssJson = srcJSon.getJsonObject("css");
                String aData = null;
                String formData = null;
                String comData = null;
                // The android and common CSS parts are Base64 GZIP data and are expanded, while
                // form is passed on as stored. updateCss takes them in the order common, android,
                // form.
                if (cssJson != null && cssJson.has("android")) {
                    byte[] aaData = Base64.decode(cssJson.getString("android"));
                    aData = new String(CompressUtil.gzipDecompress(aaData), "utf-8");
                }
                if (cssJson != null && cssJson.has("common")) {
                    byte[] ccData = Base64.decode(cssJson.getString("common"));
                    comData = new String(CompressUtil.gzipDecompress(ccData), "utf-8");
                }
                if (cssJson != null && cssJson.has("form")) {
                    formData = cssJson.getString("form");
                }
                if (cssJson != null) {
                    CssCache.getInstance().updateCss(comData, aData, formData);
                }
            } else {
                request.setEnabled(false);
            }
        } catch (GzipException e) {
            request.setEnabled(false);
        } catch (UnsupportedEncodingException e2) {
            request.setEnabled(false);
        }
        if (next != null) {
            next.setRequest(request);
            respData = next.decode(srcJSon.toString());
        } else {
            respData = srcJSon.toString();
        }
        return respData;
    }

}
