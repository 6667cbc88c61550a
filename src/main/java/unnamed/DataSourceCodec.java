/*
 * Innermost codec stage that frames and unframes the data envelope. On encode it wraps request
 * metadata as {"data":{...}} JSON. When the request's isValid flag is false, the incoming bytes
 * are parsed as JSON and become data.params. When it is true, they are appended raw after a
 * length-prefixed copy of the JSON. decode undoes that framing or, in the other mode, captures the
 * session string; both directions then hand the request to next and forward to it.
 */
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

    public DataSourceCodec(final RequestCodec next) {
        super(next);
    }

    @Override
    public String decode(String respData) throws FailOperatingException, JSONException {
        String decoded;
        // Framed layout: five ASCII decimal digits giving the JSON length, then the JSON, then
        // five more digits, then that many raw bytes.
        if (this.request.isValid()) {
            final byte[] raw = Base64.decode(respData);
            final byte[] lengthBytes = new byte[5];
            try {
                final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(raw);
                byteArrayInputStream.read(lengthBytes);
                // Example: prefix bytes "00042" parse to 42, so the next 42 bytes are read as the
                // JSON text.
                final byte[] jsonBytes = new byte[Integer.parseInt(new String(lengthBytes))];
                byteArrayInputStream.read(jsonBytes);
                respData = new String(jsonBytes);
                final JsonObj root = new JsonObj(respData);
                final JsonObj data = root.getJsonObject("data");
                byteArrayInputStream.read(lengthBytes);
                final byte[] resBytes = new byte[Integer.parseInt(new String(lengthBytes))];
                byteArrayInputStream.read(resBytes);
                // The trailing raw bytes are Base64-encoded again so they fit in JSON as
                // data.params.res_data; a params object is created when absent.
                final String resData = Base64.encode(resBytes);
                JsonObj params;
                if ((params = data.getJsonObject("params")) == null) {
                    params = new JsonObj();
                }
                params.putString("res_data", resData);
                data.putObject("params", params);
                decoded = root.toString();
            } catch (IOException e) {
                throw new FailOperatingException("\u89e3\u6790\u6570\u636e\u9519\u8bef");
            }
        } else {
            // The session string in the reply is saved on the shared request config, where
            // parseResponse later copies it into the session.
            final JsonObj json = new JsonObj(respData);
            if (json.has("session")) {
                this.request.setSession(json.getString("session"));
            }
            decoded = json.toString();
        }
        String result = decoded;
        if (this.next != null) {
            this.next.setRequest(this.request);
            result = this.next.decode(decoded);
        }
        return result;
    }

    @Override
    public byte[] encode(final byte[] bytes, final String encoding) throws JSONException {
        LogUtil.verbose(" DataSourceDecorator   todo  start ");
        final JsonObj root = new JsonObj();
        final JsonObj data = new JsonObj();
        data.putString("device", Build.MODEL);
        data.putString("namespace", this.request.getNamespace());
        data.putString("api_name", this.request.getApiName());
        data.putString("api_version", this.request.getApiVersion());
        // Only the non-framed mode embeds the body as params, which requires the body to be JSON
        // text.
        if (!this.request.isValid()) {
            data.putObject("params", new JsonObj(new String(bytes)));
        }
        root.putObject("data", data);
        String body = root.toString();
        // A non-empty request param turns the body into form style, e.g. name={"data":...}; in
        // framed mode the length prefix then covers this prefix too.
        if (!TextUtils.isEmpty(this.request.getRequestParam())) {
            body = this.request.getRequestParam() + "=" + body;
        }
        byte[] payload = body.getBytes();
        if (this.request.isValid()) {
            final byte[] bodyBytes = body.getBytes();
            // Zero-pads to five digits, so 42 becomes "00042". A length of 100000 or more gives
            // six digits, which the five-byte read in decode cannot take back, so the body must
            // stay under that.
            String lengthPrefix = Integer.toString(bodyBytes.length);
            if (lengthPrefix.length() < 5) {
                lengthPrefix = "00000".substring(lengthPrefix.length()) + lengthPrefix;
            }
            try {
                final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                dataOutputStream.write(lengthPrefix.getBytes());
                dataOutputStream.write(bodyBytes);
                // The incoming bytes follow the JSON with no length of their own; the receiver
                // finds them after the JSON's declared length.
                dataOutputStream.write(bytes);
                dataOutputStream.flush();
                payload = byteArrayOutputStream.toByteArray();
                byteArrayOutputStream.close();
                dataOutputStream.close();
            } catch (IOException e) {
                // On failure, payload keeps the unframed body bytes.
                LogUtil.error(e);
            }
        }
        LogUtil.verbose(" DataSourceDecorator   todo  end ");
        byte[] result = payload;
        if (this.next != null) {
            this.next.setRequest(this.request);
            result = this.next.encode(payload, encoding);
        }
        return result;
    }
}
