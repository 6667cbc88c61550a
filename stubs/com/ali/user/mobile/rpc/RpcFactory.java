/*
 * Stand-in for the login SDK's RPC factory: holds the configuration the proxies use.
 */
package com.ali.user.mobile.rpc;

import com.ali.user.mobile.rpc.config.DefaultRpcConfig;

public class RpcFactory {

    /** Told when the gateway changes, so a service can rebuild its proxy. */
    public static abstract class SwitchGwFetcher extends DefaultRpcConfig {
        public abstract void onSwitchGw();
    }

    private final DefaultRpcConfig config;

    public RpcFactory(DefaultRpcConfig config) {
        this.config = config != null ? config : new DefaultRpcConfig();
    }

    public RpcFactory() {
        this(null);
    }

    public DefaultRpcConfig getConfig() {
        return config;
    }
}
