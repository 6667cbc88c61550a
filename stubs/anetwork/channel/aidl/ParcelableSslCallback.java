/*
 * Stand-in for the ANet network SDK's anetwork.channel.aidl.ParcelableSslCallback: the SSL mode
 * (unnamed.SslMode's intValue) a request asks its SPDY session for.
 */
package anetwork.channel.aidl;

public interface ParcelableSslCallback {
    int getSslMode();
}
