/*
 * Base of a chain of codec stages. Each stage holds the next stage and the shared request config;
 * subclasses transform the data, pass the request on to next, then forward to it.
 */
package unnamed;

import com.alipay.android.app.exception.FailOperatingException;
import com.alipay.android.app.json.JSONException;

public abstract class RequestCodec {
    protected RequestCodec next;
    /**
     * Must be set through setRequest before encode or decode, because stages read it with no null
     * check.
     */
    protected RequestConfig2 request;

    public RequestCodec() {
    }

    public RequestCodec(final RequestCodec next) {
        this.next = next;
    }

    public abstract String decode(final String data) throws FailOperatingException, JSONException;

    public abstract byte[] encode(final byte[] data, final String encoding) throws JSONException;

    public void setRequest(final RequestConfig2 request) {
        this.request = request;
    }
}
