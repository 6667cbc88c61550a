/*
 * Reads response metadata from a header map whose keys are looked up in lower case. It detects
 * gzip encoding, picks a body length from one of three length headers, reads the status
 * pseudo-header, and inflates gzip bytes. Each parser falls back to a default value instead of
 * throwing when a header is missing or malformed.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import mtopsdk.common.util.TBSdkLog;

public class ResponseHelper {

    /**
     * Only the first content-encoding value is checked, case-insensitively. When it is gzip the
     * header is removed from the caller's map, so a second call on the same map returns false.
     */
    public static boolean parseContentEncoding(Map<String, List<String>> responseHeaders) {
        if (responseHeaders != null) {
            List<String> stringList = null;
            stringList = responseHeaders.get("content-encoding");
            if (stringList != null) {
                String value = stringList.get(0);
                if ("GZIP".equalsIgnoreCase(value)) {
                    responseHeaders.remove("content-encoding");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Priority is m-bin-length, then mres-length, then content-length. A missing or non-numeric
     * header keeps its default: -1 for the first two, 0 for content-length. For example,
     * content-length 500 with mres-length 300 and no m-bin-length gives 300. A null map makes
     * every lookup throw and be caught, so the result is 0.
     */
    public static int parseBodyLength(Map<String, List<String>> responseHeaders) {
        int content_length = 0, m_bin_length = -1, res_length = -1;
        try {
            content_length = Integer.valueOf(responseHeaders.get("content-length").get(0));
        } catch (Exception ex) {
            TBSdkLog.d("ANet.ResponseHelper", "content-length prase exception");
        }

        try {
            res_length = Integer.valueOf(responseHeaders.get("mres-length").get(0));
        } catch (Exception ex) {
            TBSdkLog.d("ANet.ResponseHelper", "mres-length prase exception");
        }

        try {
            m_bin_length = Integer.valueOf(responseHeaders.get("m-bin-length").get(0));
        } catch (Exception ex) {
            TBSdkLog.d("ANet.ResponseHelper", "m-bin-length prase exception");
        }

        if (m_bin_length != -1) {
            return m_bin_length;
        } else {
            return res_length != -1 ? res_length : content_length;
        }
    }

    /**
     * Reads the ":status" pseudo-header; a null map, a missing header or a non-numeric value all
     * yield -1.
     */
    public static int parseStatusCode(Map<String, List<String>> responeHeaders) {
        int statusCode = -1;
        if (responeHeaders != null) {
            try {
                statusCode = Integer.valueOf(responeHeaders.get(":status").get(0));
            } catch (Exception e) {
                TBSdkLog.i("ANet.ResponseHelper", "status code prase exception");
            }
        }
        return statusCode;
    }

    /**
     * 流解压
     *
     * @return 解压后的数据，失败时为null
     */
    public static byte[] unGZip(byte[] gzipData) {
        // Stays null on null input or any read failure, which is how callers detect an error.
        byte[] unGZipData = null;
        GZIPInputStream gin = null;
        ByteArrayInputStream bin = null;
        ByteArrayOutputStream bout = null;

        if (gzipData != null) {
            try {
                bin = new ByteArrayInputStream(gzipData);
                gin = new GZIPInputStream(bin);
                // Inflates in 1024-byte chunks until the gzip stream reports end of data,
                // appending each chunk to the output buffer.
                byte[] data = new byte[1024];
                int num = -1;
                bout = new ByteArrayOutputStream();
                while ((num = gin.read(data, 0, data.length)) != -1) {
                    bout.write(data, 0, num);
                }
                bout.flush();
                unGZipData = bout.toByteArray();
                // Returning inside the try still runs the finally block, so the streams are closed
                // on success too.
                return unGZipData;
            } catch (IOException ex) {
                TBSdkLog.w("ANet.ResponseHelper", "unzip error.", ex);
            } catch (Exception e) {
                TBSdkLog.w("ANet.ResponseHelper", "unzip error.", e);
            } finally {
                // Each stream is closed in its own try, so one close failure does not stop the
                // others from closing.
                try {
                    if (bout != null) {
                        bout.close();
                    }
                } catch (IOException e) {
                    TBSdkLog.w("ANet.ResponseHelper", "close stream error.", e);
                }
                try {
                    if (gin != null) {
                        gin.close();
                    }
                } catch (IOException e) {
                    TBSdkLog.w("ANet.ResponseHelper", "close stream error.", e);
                }
                try {
                    if (bin != null) {
                        bin.close();
                    }
                } catch (IOException e) {
                    TBSdkLog.w("ANet.ResponseHelper", "close stream error.", e);
                }
            }
        }
        return unGZipData;
    }
}
