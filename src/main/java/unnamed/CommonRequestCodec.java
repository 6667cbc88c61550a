/*
 * Codec stage that adds request metadata to a JSON body and then passes the bytes on. encode
 * parses the bytes as a JSON object and adds an action object holding the request's module and
 * method names, plus the gzip flag, the session when non-empty and the cached tid. It then
 * serializes the object and forwards it to next, if there is one. decode only returns null.
 */
package unnamed;

import android.text.TextUtils;

import com.alipay.android.app.json.JSONException;

public class CommonRequestCodec extends RequestCodec {
    public CommonRequestCodec() {
    }

    public CommonRequestCodec(final RequestCodec requestCodec) {
        super(requestCodec);
    }

    @Override
    public String decode(final String respData) {
        // Decoding is not done here: callers get null and next is not consulted.
        return null;
    }

    @Override
    public byte[] encode(final byte[] data, final String encoding) throws JSONException {
        LogUtil.verbose(" CommonRequestDecorator   todo  start ");
        JsonObj root = new JsonObj();
        root = new JsonObj(new String(data));
        if (root != null) {
            final JsonObj action = new JsonObj();
            action.putString("type", this.request.getModuleName());
            action.putString("method", this.request.getMethodName());
            root.putObject("action", action);
            root.putBoolean("gzip", this.request.isEnabled());
            if (!TextUtils.isEmpty(this.request.getSession())) {
                root.putString("session", this.request.getSession());
            }
            // The tid is added only when TidCache returns an instance, so a missing cache leaves
            // the key out.
            final TidCache tidCache = TidCache.getInstance();
            if (tidCache != null) {
                root.putString("tid", tidCache.getTid());
            }
        }
        byte[] bytes = root.toString().getBytes();
        LogUtil.verbose(" CommonRequestDecorator   todo  end ");
        // next is given the same request before encoding, because each stage reads its own request
        // field.
        if (this.next != null) {
            this.next.setRequest(this.request);
            bytes = this.next.encode(bytes, encoding);
        }
        return bytes;
    }
}
