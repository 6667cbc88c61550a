/*
 * Stand-in for the network SDK's SSL modes of a SPDY session: none, or SSL with 0-RTT resumption.
 * intValue is the number a ParcelableSslCallback reports.
 */
package unnamed;

public enum SslMode {
    NONE, SSL_0_RTT;

    public int intValue() {
        return ordinal();
    }
}
