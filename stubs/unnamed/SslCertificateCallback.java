/*
 * Stand-in for the network SDK's SSL certificate callback of a SPDY stream (what an SSL session
 * asks the stream for). Requests here ask for no SSL session, so it is never asked anything.
 */
package unnamed;

public interface SslCertificateCallback {
}
