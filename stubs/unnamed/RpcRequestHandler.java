/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the route for addresses that are
 * neither web nor file ones, which went through the pay app's RPC channel. No such channel is
 * here: the request fails as a network error.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public class RpcRequestHandler implements RequestHandler {

    @Override
    public Object send(byte[] body, String contentType, String url, List headers, int requestId) throws IOException {
        throw new IOException("no RPC channel for " + url);
    }
}
