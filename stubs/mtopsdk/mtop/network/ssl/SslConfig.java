/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.network.ssl.SslConfig: the SSL callback a call that
 * goes by SPDY-SSL hands its network request, asking for the 0-RTT SSL mode.
 */
package mtopsdk.mtop.network.ssl;

import android.content.Context;

import anetwork.channel.aidl.ParcelableSslCallback;

import unnamed.SslMode;

public class SslConfig {
    private static final SslConfig INSTANCE = new SslConfig();

    public static SslConfig instance() {
        return INSTANCE;
    }

    public ParcelableSslCallback getSslCallback(Context context) {
        return new ParcelableSslCallback() {
            @Override
            public int getSslMode() {
                return SslMode.SSL_0_RTT.intValue();
            }
        };
    }
}
