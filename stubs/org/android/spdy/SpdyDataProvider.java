/*
 * Stand-in for the SPDY library's body source of a request: the bytes to send.
 */
package org.android.spdy;

public class SpdyDataProvider {
    final byte[] data;

    public SpdyDataProvider(byte[] data) {
        this.data = data;
    }
}
