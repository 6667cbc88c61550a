package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.tmall.mobile.pad.common.pay.Base64;
import com.alipay.android.app.exception.FailOperatingException;
import com.alipay.android.app.json.JSONException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DataSourceCodec extends RequestCodec {
    public DataSourceCodec() {
    }

    public DataSourceCodec(final RequestCodec requestCodec) {
        super(requestCodec);
    }

    @Override
    public String decode(String string) throws FailOperatingException, JSONException {
        String toString;
        if (this.request.isValid()) {
            final byte[] decode = Base64.decode(string);
            final byte[] array = new byte[5];
            try {
                final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decode);
                byteArrayInputStream.read(array);
                // A header that is not digits throws NumberFormatException, which is not caught
                // here.
                final byte[] array2 = new byte[Integer.parseInt(new String(array))];
                byteArrayInputStream.read(array2);
                string = new String(array2);
                final JsonObj jsonObject = new JsonObj(string);
                final JsonObj jsonObject2 = jsonObject.getJsonObject("data");
                byteArrayInputStream.read(array);
                final byte[] array3 = new byte[Integer.parseInt(new String(array))];
                byteArrayInputStream.read(array3);
                final String encode = Base64.encode(array3);
                JsonObj jsonObj;
                if ((jsonObj = jsonObject2.getJsonObject("params")) == null) {
                    jsonObj = new JsonObj();
                }
                jsonObj.putString("res_data", encode);
                jsonObject2.putObject("params", jsonObj);
                toString = jsonObject.toString();
            } catch (IOException e) {
                throw new FailOperatingException("\u89e3\u6790\u6570\u636e\u9519\u8bef");
            }
        } else {
            // Plain JSON mode. A server-sent session value is copied into the config so later
            // requests carry it.
            final JsonObj jsonObj2 = new JsonObj(string);
            if (jsonObj2.has("session")) {
                this.request.setSession(jsonObj2.getString("session"));
            }
            toString = jsonObj2.toString();
        }
        String decode2 = toString;
        if (this.next != null) {
            this.next.setRequest(this.request);
            decode2 = this.next.decode(toString);
        }
        return decode2;
    }

    @Override
    public byte[] encode(final byte[] bytes, final String s) throws JSONException {
        LogUtil.verbose(" DataSourceDecorator   todo  start ");
        final JsonObj jsonObj = new JsonObj();
        final JsonObj jsonObj2 = new JsonObj();
        jsonObj2.putString("device", Build.MODEL);
        jsonObj2.putString("namespace", this.request.getNamespace());
        jsonObj2.putString("api_name", this.request.getApiName());
        jsonObj2.putString("api_version", this.request.getApiVersion());
        if (!this.request.isValid()) {
            jsonObj2.putObject("params", new JsonObj(new String(bytes)));
        }
        jsonObj.putObject("data", jsonObj2);
        String string = jsonObj.toString();
        // With a request param set, the body becomes "name=<json>".
        if (!TextUtils.isEmpty((CharSequence) this.request.getRequestParam())) {
            string = this.request.getRequestParam() + "=" + string;
        }
        byte[] array = string.getBytes();
        if (this.request.isValid()) {
            final byte[] bytes2 = string.getBytes();
            String lengthPrefix = Integer.toString(bytes2.length);
            // Left-pads the byte count to five digits, e.g. 42 becomes "00042". Counts of six or
            // more digits are written as they are.
            if (lengthPrefix.length() < 5) {
                lengthPrefix = "00000".substring(lengthPrefix.length()) + lengthPrefix;
            }
            try {
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                dataOutputStream.write(lengthPrefix.getBytes());
                dataOutputStream.write(bytes2);
                dataOutputStream.write(bytes);
                dataOutputStream.flush();
                array = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();
                dataOutputStream.close();
            } catch (IOException e) {
                // On failure, array keeps the unframed string bytes.
                LogUtil.error(e);
            }
        }
        LogUtil.verbose(" DataSourceDecorator   todo  end ");
        byte[] encode = array;
        if (this.next != null) {
            this.next.setRequest(this.request);
            encode = this.next.encode(array, s);
        }
        return encode;
    }
}
