/*
 * Stand-in for the network SDK's cookie: the cookies of one Set-Cookie (or Set-Cookie2) header,
 * parsed by java.net.HttpCookie, each written back in Set-Cookie form for the WebView's
 * CookieManager.
 */
package unnamed;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

public class Cookie {
    private final HttpCookie cookie;

    private Cookie(HttpCookie cookie) {
        this.cookie = cookie;
    }

    public static List<Cookie> parse(String header) {
        List<Cookie> cookies = new ArrayList<Cookie>();
        for (HttpCookie cookie : HttpCookie.parse(header)) {
            cookies.add(new Cookie(cookie));
        }
        return cookies;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(cookie.getName()).append('=').append(cookie.getValue());
        if (cookie.getDomain() != null) {
            text.append("; Domain=").append(cookie.getDomain());
        }
        if (cookie.getPath() != null) {
            text.append("; Path=").append(cookie.getPath());
        }
        if (cookie.getMaxAge() >= 0) {
            text.append("; Max-Age=").append(cookie.getMaxAge());
        }
        if (cookie.getSecure()) {
            text.append("; Secure");
        }
        if (cookie.isHttpOnly()) {
            text.append("; HttpOnly");
        }
        return text.toString();
    }
}
