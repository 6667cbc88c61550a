/*
 * Builds the post body handler, gzip-compressing the bytes once they reach a size threshold and
 * recording the encoding in a header map passed in by the caller. That map is changed in place, so
 * the caller must send its headers together with the returned body.
 */
package mtopsdk.mtop.transform.bodyhandler;

import java.util.Map;

import mtopsdk.common.util.GzipUtil;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.network.DefaultBodyHandlerImpl;

import unnamed.StreamReader;

/**
 * Gzip post body 生成器
 *
 */
public class MtopGzipBodyHandlerFactory extends BodyHandlerFactory {
    private static final String TAG = "mtopsdk.MtopGzipBodyHandlerFactory";
    private byte[] bodydata = null;
    private int gzipThreshold;
    private Map<String, String> headers;

    public MtopGzipBodyHandlerFactory(byte[] bodydata, int gzipThreshold, Map<String, String> headers) {
        this.bodydata = bodydata;
        this.gzipThreshold = gzipThreshold;
        this.headers = headers;
    }

    @Override
    public StreamReader createBodyHandler() {
        DefaultBodyHandlerImpl bodyHandler = null;
        if (bodydata != null && bodydata.length != 0) {
            int bodyLength = bodydata.length;
            // Plain bytes are kept when the threshold is zero or negative, when there is no header
            // map to record the encoding in, or when the body is smaller than the threshold. For
            // example, with a threshold of 1024 a 1023-byte body goes out plain and a 1024-byte
            // body is gzipped.
            if (gzipThreshold <= 0 || headers == null || bodyLength < gzipThreshold) {
                bodyHandler = new DefaultBodyHandlerImpl(bodydata);
            } else {
                byte[] gzipBytes = GzipUtil.gzip(bodydata);
                if (gzipBytes != null) {
                    // content-length is set to the compressed size, not the original one.
                    headers.put("content-length", String.valueOf(gzipBytes.length));
                    headers.put("content-encoding", "gzip");
                    bodyHandler = new DefaultBodyHandlerImpl(gzipBytes);

                    if (mtopsdk.common.util.TBSdkLog.isPrintLog()) {
                        mtopsdk.common.util.TBSdkLog.d(TAG,
                                "[createBodyHandler]bodydata length=" + bodyLength + ";gziped bodylength=" + gzipBytes.length);
                    }
                } else {
                    // If GzipUtil.gzip returns null, the uncompressed bytes are used and the
                    // headers are left untouched.
                    bodyHandler = new DefaultBodyHandlerImpl(bodydata);
                    if (mtopsdk.common.util.TBSdkLog.isPrintLog()) {
                        mtopsdk.common.util.TBSdkLog.d(TAG, "[createBodyHandler] gzip bodydata failed. ");
                    }
                }
            }
        }
        return bodyHandler;
    }

}
