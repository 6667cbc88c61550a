/*
 * Stand-in for the login SDK's RSA key fetch: the login server's public key (X.509, Base64),
 * asked through the RPC "getRsaKey" and kept for the process.
 */
package com.ali.user.mobile.rpc;

import com.google.gson.JsonObject;

public class RSAKey {

    private static String pubKey;

    public static synchronized String getRsaPubkey() {
        if (pubKey == null) {
            JsonObject result = RpcManager.call("getRsaKey", JsonObject.class);
            pubKey = result != null && result.has("rsaPK") ? result.get("rsaPK").getAsString() : null;
        }
        return pubKey;
    }

    /** Forgets the key, e.g. when the server was restarted with a new one. */
    public static synchronized void reset() {
        pubKey = null;
    }
}
