/*
 * Stand-in for the MTOP SDK's mtopsdk.common.util.GzipUtil: gzips a request body with
 * java.util.zip; null when compressing fails.
 */
package mtopsdk.common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
    public static byte[] gzip(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(data);
            gzip.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
