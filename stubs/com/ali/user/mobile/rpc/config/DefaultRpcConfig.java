/*
 * Stand-in for the login SDK's RPC configuration: the gateway a service is asked through.
 */
package com.ali.user.mobile.rpc.config;

public class DefaultRpcConfig {

    /** The gateway URL; null means the default login gateway. */
    public String getUrl() {
        return null;
    }
}
