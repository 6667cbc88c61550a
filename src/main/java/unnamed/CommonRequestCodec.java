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
    public String decode(final String s) {
        return null;
    }

    @Override
    public byte[] encode(final byte[] array, final String s) throws JSONException {
        LogUtil.verbose(" CommonRequestDecorator   todo  start ");
        JsonObj jsonObj = new JsonObj();
        jsonObj = new JsonObj(new String(array));
        if (jsonObj != null) {
            final JsonObj jsonObj2 = new JsonObj();
            jsonObj2.putString("type", this.request.getModuleName());
            jsonObj2.putString("method", this.request.getMethodName());
            jsonObj.putObject("action", jsonObj2);
            jsonObj.putBoolean("gzip", this.request.isEnabled());
            if (!TextUtils.isEmpty((CharSequence) this.request.getSession())) {
                jsonObj.putString("session", this.request.getSession());
            }
            final TidCache instance = TidCache.getInstance();
            if (instance != null) {
                jsonObj.putString("tid", instance.getTid());
            }
        }
        byte[] bytes = jsonObj.toString().getBytes();
        LogUtil.verbose(" CommonRequestDecorator   todo  end ");
        if (this.next != null) {
            this.next.setRequest(this.request);
            bytes = this.next.encode(bytes, s);
        }
        return bytes;
    }
}
