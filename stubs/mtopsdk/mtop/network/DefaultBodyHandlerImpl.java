/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.network.DefaultBodyHandlerImpl: hands a request body
 * held in memory to the network layer through unnamed.StreamReader, a buffer at a time.
 */
package mtopsdk.mtop.network;

import unnamed.StreamReader;

public class DefaultBodyHandlerImpl implements StreamReader {
    private final byte[] data;
    private int offset = 0;

    public DefaultBodyHandlerImpl(byte[] data) {
        this.data = data;
    }

    @Override
    public boolean isCompleted() {
        return data == null || offset >= data.length;
    }

    @Override
    public int read(byte[] buffer) {
        if (isCompleted() || buffer == null) {
            return 0;
        }
        int n = Math.min(buffer.length, data.length - offset);
        System.arraycopy(data, offset, buffer, 0, n);
        offset += n;
        return n;
    }
}
