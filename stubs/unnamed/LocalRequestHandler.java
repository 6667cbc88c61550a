/*
 * Stand-in for the maker's mini-pay SDK, written for this app: answers a request from a local
 * file (file://, the SDK's debug answers) in the form of a gateway answer.
 */
package unnamed;

import android.net.Uri;

import org.apache.http.Header;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalRequestHandler implements RequestHandler {

    @Override
    public Object send(byte[] body, String contentType, String url, List headers, int requestId) throws IOException {
        long start = System.currentTimeMillis();
        FileInputStream in = new FileInputStream(Uri.parse(url).getPath());
        try {
            Map<String, String> response = new HashMap<String, String>();
            response.put("content", NetworkRequestHandler.read(in));
            response.put("start_time", String.valueOf(start));
            response.put("end_time", String.valueOf(System.currentTimeMillis()));
            response.put("msp-gzip", "false");
            return new Object[]{response, new Header[0], 200};
        } finally {
            in.close();
        }
    }
}
