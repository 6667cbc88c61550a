/*
 * Wraps Apache HttpClient for form POSTs. post flattens a JSONObject into URL-encoded name/value
 * pairs and sends it with six-second connect and read timeouts, returning null on any failure;
 * readBody collects the response text and toResult maps the status to an ApiResult. Callers must
 * check post's result for null before using the other methods, which dereference the response.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

public class HttpHelper {

    /**
     * Lines are joined with no separator, since readLine strips line endings; text uses the
     * platform default charset. On error, whatever was read so far is returned, or "" if nothing.
     */
    public static String readBody(HttpResponse response) {
        String json = "";
        BufferedReader in = null;
        try {
            HttpEntity entity = response.getEntity();
            in = new BufferedReader(new InputStreamReader(
                    entity.getContent()));

            String tmp = null;
            while ((tmp = in.readLine()) != null) {
                json += tmp;
            }
        } catch (Exception e) {
            Logger2.logException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger2.logException(e);
                }
            }
        }

        return json;
    }

    /**
     * data must be non-null, because it is printed before the try block.
     */
    public static HttpResponse post(String url, JSONObject data) {
        Logger2.logDebug("url:", url + "");
        Logger2.logDebug("postData", data.toString());
        HttpResponse response = null;
        try {
            List<BasicNameValuePair> paramsArr = new ArrayList<BasicNameValuePair>();
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // getString turns every value into text, so nested objects and arrays are sent as
                // JSON strings. Example: {"t":5,"sign":"x"} becomes the body t=5&sign=x, in key
                // iteration order.
                BasicNameValuePair pair = new BasicNameValuePair(key, data.getString(key));
                paramsArr.add(pair);
            }
            HttpClient httpClient = new DefaultHttpClient();
            // 6000 ms each for opening the connection and for waiting on data.
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 6000);
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), 6000);

            HttpPost post = new HttpPost(url);
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(paramsArr, "UTF-8");
            post.setEntity(entity);
            // Any exception here, including a timeout, leaves response null.
            response = httpClient.execute(post);
        } catch (Exception e) {
            Logger2.logException(e);
        }

        return response;
    }

    public static int getStatusCode2(HttpResponse response) {
        return response.getStatusLine().getStatusCode();
    }

    /**
     * Only 200 counts as success; every other code, other 2xx ones included, gets "fail".
     */
    public static ApiResult toResult(HttpResponse response) {
        ApiResult result = new ApiResult();
        int statusCode = getStatusCode2(response);
        result.setCode(statusCode);
        switch (statusCode) {
            case HttpStatus.SC_OK:
                result.setMessage("success");
                break;
            default:
                result.setMessage("fail");
        }

        return result;
    }
}
