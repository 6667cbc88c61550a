/*
 * Stand-in for the MTOP SDK's request signer (login part): an MD5 over the sorted parameters and
 * the app key; the stand-in server records signatures without checking them.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class GlobalSignHelper extends RequestSigner {

    @Override
    public String getMtopSignApi4(Map<String, String> params, String appKey) {
        StringBuilder text = new StringBuilder(String.valueOf(appKey));
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            text.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
