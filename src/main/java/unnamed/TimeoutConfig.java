/*
 * Holds timing values in milliseconds for the push connection. Each getter returns the shorter
 * value in sandbox mode and the longer one otherwise. Only the random connect timeout depends on
 * the seed, through MurmurHashUtil.getRandom.
 */
package unnamed;

import org.android.agoo.util.MurmurHashUtil;

public class TimeoutConfig {
    private boolean sandbox = false;

    private String seed;

    public TimeoutConfig(boolean sandbox, String seed) {
        this.sandbox = sandbox;
        this.seed = seed;

    }

    public long getAckTimeout() {
        return this.sandbox?20000L:300000L;
    }

    public long getReconnectTimeout() {
        return this.sandbox?20000L:120000L;
    }

    public long getRetryInterval() {
        return this.sandbox?1000L:2000L;
    }

    /**
     * Outside sandbox the bound is 3000, in sandbox 5000; either way the result passes through the
     * 2000 floor below.
     */
    public long getRandomConnectTimeout() {
        return this.sandbox?this.getRandomTimeout(5000L):this.getRandomTimeout(3000L);
    }

    long getRandomTimeout(long bound) {
        // For example, a hashed value of 1500 is raised to 2000 below, while 2500 is returned
        // unchanged.
        bound = MurmurHashUtil.getRandom(bound, this.seed);
        // never go below 2 seconds
        if(bound <= 2000) {
            bound = 2000;
        }

        return bound;
    }

    public long getConnectTimeout() {
        return this.sandbox?5000L:40000L;
    }

    public long getSocketTimeout() {
        return this.sandbox?10000L:20000L;
    }

    /**
     * Outside sandbox this is 3600000, one hour; in sandbox 600000, ten minutes.
     */
    public long getHeartbeatInterval() {
        return this.sandbox?600000L:3600000L;
    }

    public long getPingInterval() {
        return this.sandbox?30000L:60000L;
    }
}
