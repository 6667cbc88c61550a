/*
 * Stand-in for the maker's IM SDK, written for this app: a text part of an upload (httpmime's).
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

@SuppressWarnings("deprecation")
public class StringBody extends org.apache.http.entity.mime.content.StringBody {
    public StringBody(String text, Charset charset) throws UnsupportedEncodingException {
        super(text, charset);
    }
}
