/*
 * Streams a POST body to the network library in chunks. Each read copies up to buffer.length bytes
 * from offset, advances offset, and sets completed once the end is reached. CoreNetRequestTask
 * creates one per request, holding the signed query string.
 */
package unnamed;

import anetwork.channel.IBodyHandler;

import java.nio.charset.Charset;

 class PostBodyHandler implements IBodyHandler {

    final CoreNetRequestTask owner;
    final String body;
    boolean completed;
    int offset;

     PostBodyHandler(CoreNetRequestTask owner, String body) {
        this.owner = owner;
        this.body = body;
        this.completed = false;
        this.offset = 0;
    }

    @Override
    public boolean isCompleted() {
        return this.completed;
    }

    @Override
    public int read(byte[] buffer) {
        int pos = 0;
        try {
            // The body is re-encoded on every call, and its length is measured in UTF-8 bytes.
            byte[] bodyb = body.getBytes(Charset.forName("UTF-8"));
            int length = bodyb.length;
            // Counts the bytes still left, capped at the buffer size. For example, a 10-byte body
            // read with a 4-byte buffer returns 4, 4 and 2, and completes on the third call.
            pos = length - offset;
            if (pos >= buffer.length) {
                pos = buffer.length;
            }
            System.arraycopy(body.getBytes(), offset, buffer, 0, pos);
            offset += pos;
            if (length == offset) {
                completed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pos;
    }

}
