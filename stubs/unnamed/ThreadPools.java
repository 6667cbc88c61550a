/*
 * Stand-in for the network SDK's shared thread pools: background work (network checks, HTTP
 * tasks) and delayed work (request timeouts) run on the remote-business SDK's pools.
 */
package unnamed;

import com.taobao.tao.remotebusiness.RBThreadPoolExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPools {
    public static ExecutorService getDefaulThreadPoolExecutor() {
        return RBThreadPoolExecutor.getDefaultThreadPoolExecutor();
    }

    public static ScheduledExecutorService getScheduledThreadPoolExecutor() {
        return RBThreadPoolExecutor.getScheduledThreadPoolExecutor();
    }
}
