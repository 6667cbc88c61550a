/*
 * Exposes the HttpDNS client as a singleton that answers host lookups from HostCache and queues
 * resolver requests on a RequestScheduler. setHttpDnsContext has to succeed first, because
 * httpDnsRequest drops requests while no context is stored. The first setHosts after that triggers
 * one TIMEOUT refresh instead of an INIT request. Lookups return cached origins while their TTL
 * holds. A miss schedules a NEWADD request for the host, and an expired entry schedules a TIMEOUT
 * request guarded by the config's domain timeout flag; neither returns a usable origin. Most
 * lookup and request methods do nothing while the config's client-service switch is off.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HttpDnsService {
    private Context context = null;

    private HostCache hostCache;
    private HttpDnsConfig config;
    private HttpDnsListenerManager listenerManager;
    private NetworkInfo2 networkInfo;
    private RequestScheduler requestScheduler;

    private final ReadWriteLock stateLock = new ReentrantReadWriteLock();

    /**
     * True until tryRefresh runs its one-time refresh after a context has been set.
     */
    private boolean refreshPending = true;

    static class HttpDnsServiceHolder {
        static HttpDnsService instance = new HttpDnsService();
    }

    /**
     * Logging starts disabled; the shared config, cache and listener singletons are fetched here,
     * and the data-collection host may be registered.
     */
    private HttpDnsService() {
        HttpDnsLog.enableLog(false);

        config = HttpDnsConfig.getInstance();
        hostCache = HostCache.getInstance();
        listenerManager = HttpDnsListenerManager.getInstance();

        networkInfo = NetworkInfo2.getInstance();
        requestScheduler = new RequestScheduler();

        config.setDataCollection();
    }

    public static HttpDnsService getInstance() {
        return HttpDnsServiceHolder.instance;
    }

    public void close() {
        networkInfo.close();
    }

    public void setHttpDnsContext(Context context) {
        if (context == null) {
            HttpDnsLog.Loge("httpdns", "setHttpDnsContext context: null");
            return;
        }
        
        HttpDnsLog.Logd("httpdns", "time begin setContext:" + System.currentTimeMillis() + "setHttpDnsContext:" + context);
        
        // Because of tryLock, a concurrent call returns at once without storing its context. Only
        // the first context that gets through is kept; later calls return early while the finally
        // block still releases the lock.
        if (stateLock.writeLock().tryLock())
        {
        	try 
        	{
	            if (this.context != null) 
	            {
	                return;
	            }
	
	            // 存储Application Name
	            config.setApplicationName(context);
	            // 初始化安全组件
	            SecurityGuardHelper sgHelper = SecurityGuardHelper.getInstance();
	            if (sgHelper != null) 
	            {
	                sgHelper.setBlackContext(context);
	            }
	
	            // 初始化当前网络状态
	            networkInfo.setNetworkContext(context);
	
	            // Stored last, so a non-null context means the app name, security helper and
	            // network state were set up before httpDnsRequest starts queuing.
	            this.context = context;
        	} 
        	finally 
        	{
                stateLock.writeLock().unlock();
                HttpDnsLog.Logd("httpdns", "time end setContext :带有打印时间不准" + System.currentTimeMillis());
            }
        }
    }

    public void setApplicationNameVersion(String version) {
        config.setApplicationNameVersion(version);
    }

    public synchronized void enableHttpdnsLog(boolean enable) {
        HttpDnsLog.enableLog(enable);
    }

    public synchronized void enableSpdyTestMode(boolean enable) {
        config.setTestMode(enable);
    }

    public void setDnsRequestTimeout(int time) {
        config.setHttpDnsTimeout(time);
    }

    public synchronized void setManagerListener()
    {
    }

    public HttpDnsListenerManager getManagerListener()
    {
		return listenerManager;
    }

    public synchronized void addListener(HttpDnsListener listener) {
        if (listenerManager != null) 
        {
            listenerManager.addHttpDnsEventListener(listener);
        }
    }

    /**
     * 刷新配置文件
     */
    private boolean tryRefresh() {
        // 第一次需要刷新配置文件
    	boolean ret = false;
    	
        // Succeeds at most once, since refreshPending is cleared under the write lock before the
        // request. It returns false when no context is set yet, when the refresh already happened
        // or when another thread holds the lock, and setHosts then falls back to its own request.
        if (refreshPending && context != null) 
        {
        	if(this.stateLock.writeLock().tryLock())
            {
	            try 
	            {
	    			refreshPending = false;
	    			HttpDnsLog.Logd("httpdns", "refresh file begin");
	    			httpDnsRequest(DnsRequestType.HTTPDNSREQUEST_TIMEOUT);
	    			ret = true;
    			}
	            finally
	            {
	            	this.stateLock.writeLock().unlock();
	            }
            }
        }
        
        return ret;
    }

    public void setHosts(ArrayList<String> hosts) {
        // 如果关闭服务直接返回
        if (config.canClientService() && (hosts != null && hosts.size() != 0)) {
            // A positive result from addHosts triggers an INIT request, but only when tryRefresh
            // did not just schedule the first refresh.
            int ret = hostCache.addHosts(hosts);
            if (this.tryRefresh() == false) {
                if (ret > 0) {
                    HttpDnsLog.Logd("httpdns", "httpdns1 it has host to check " + ret);
                    httpDnsRequest(DnsRequestType.HTTPDNSREQUEST_INIT);
                }
            }
        }
    }

    public void setHosts(String hostsString) {
        // The input is split on commas without trimming: a.com,b.com gives two hosts, while a.com,
        // b.com yields a second entry with a leading space.
        if (config.canClientService() && (hostsString != null && !hostCache.isNull())) {
            String[] hosts = hostsString.split(",");
            ArrayList<String> list = new ArrayList<String>();
            if (hosts != null) {
                for (int i = 0; i < hosts.length; i++) {
                    list.add(hosts[i]);
                }
            }

            setHosts(list);
        }
    }

    public void setHost(String host) {
        // Hosts for which IsLogicIP is true are skipped; a host the cache accepts gets its own
        // NEWADD request.
        if (config.canClientService() && (!HttpDnsUtils.IsLogicIP(host))) {
            boolean canadd = hostCache.addHost(host);
            if (canadd) {
                // 单个添加走加急
                HttpDnsLog.Logd("httpdns", "add host to nocachedomain!" + host);
                httpDnsRequest(DnsRequestType.HTTPDNSREQUEST_NEWADD);
            }
        }
    }

    /**
     * Requests are queued with no extra data; while no context is stored they are logged and
     * dropped, not deferred.
     */
    public void httpDnsRequest(DnsRequestType type) {
        // 如果关闭服务直接返回
    	
        if (config.canClientService()) {
        	
	    	if (context == null)
	    	{
	    		HttpDnsLog.Loge("httpdns", "context null return,request type:" + type);
	    	}
	    	else
	    	{
	    		HttpDnsLog.Logd("httpdns", "context not null request type:" + type);
	    		requestScheduler.addTaskToPool(type, null);
	    	}
        }
    }

    /**
     * Unlike the other lookups, this one consults the cache only when IsLogicIP is true for the
     * host.
     */
    public boolean isSupportSpdy(String host) {
        // 如果关闭服务直接返回
        if (config.canClientService() && (HttpDnsUtils.IsLogicIP(host))) {
            return hostCache.canWithSPDY(host);
        }

        return false;
    }

    public String getIpByHttpDns(String host) {
        // 如果关闭服务直接返回
        if (!config.canClientService() || (HttpDnsUtils.IsLogicIP(host))){
            return null;
        }
        
        HttpDnsOrigin origin = this.getOriginByHttpDns(host);

        String ip = null;
        if (origin != null) {
            if (origin.getOriginIP() != null) {
                HttpDnsLog
                        .Logd("httpdns", "httpdns getOriginByHttpDns :host " + host + " ip  " + origin.getOriginIP()
                                + origin.toString());
            } else {
                HttpDnsLog.Logd("httpdns", "httpdns getOriginByHttpDns :host " + host + " ip  null");
            }

            ip = origin.getOriginIP();
        } else {
            HttpDnsLog.Logd("httpdns", "httpdns getOriginByHttpDns :host " + host + " ip  null");
        }

        return ip;
    }

    public HttpDnsOrigin getOriginByHttpDns(String host) {
        // 如果关闭服务直接返回
        if (!config.canClientService() || (HttpDnsUtils.IsLogicIP(host))) {
            return null;
        }
        
        HttpDnsOrigin origin = hostCache.getHttpDnsOrigin(host);
        if (origin == null) {
            HttpDnsLog.Logd("httpdns", "httpdns getOriginByHttpDns :host " + host + " origin null");
            // A miss registers the host, which schedules a NEWADD request, and null is returned
            // for now.
            setHost(host);
        } else if (HttpDnsUtils.currentTimeMillis() >= origin.getOriginTTL()) {
            // 时间超过TTL值
            HttpDnsConfig config = HttpDnsConfig.getInstance();
            // The TTL is an absolute time, so with TTL 10000 ms a call at exactly 10000 already
            // counts as expired. Only a caller that finds the flag false schedules a TIMEOUT
            // request, and the entry is not returned either way.
            if (!config.getDomainTimeoutFlags()) {

                config.setDomainTimeoutFlags(true);
                httpDnsRequest(DnsRequestType.HTTPDNSREQUEST_TIMEOUT);

            }

            origin = null;
        } else {
            if (origin != null && origin.getOriginIP() != null) {
                HttpDnsLog.Logd("httpdns", "getOriginByHttpDns :host " + host + origin.toString());
            } else {
                HttpDnsLog.Logd("httpdns", "getOriginByHttpDns :host " + host + " ip null");
            }
        }

        return origin;
    }

    public ArrayList<HttpDnsOrigin> getOriginsByHttpDns(String host) {
        // 如果关闭服务直接返回
        if (!config.canClientService() || (HttpDnsUtils.IsLogicIP(host))) {
            return null;
        }
        
        // After the host is registered, an empty list is returned as it is rather than as null.
        ArrayList<HttpDnsOrigin> origins = hostCache.getHttpDnsOrigins(host);
        if (origins == null || origins.isEmpty()) {
            HttpDnsLog.Logd("httpdns", "getOriginByHttpDns :host " + host + " origin null");
            setHost(host);
            return origins;
        }

        long now = HttpDnsUtils.currentTimeMillis();
        HttpDnsOrigin _origin = origins.get(0);
        if (_origin != null && _origin.getOriginIP() != null) {
            HttpDnsLog.Logd("httpdns", "getOriginByHttpDns :host " + host + _origin.toString());
        } else {
            HttpDnsLog.Logd("httpdns", "getOriginByHttpDns :host " + host + " ip null");
        }

        // Only the first origin's TTL decides expiry for the whole list; once it has passed, null
        // is returned and a TIMEOUT request is scheduled only if the flag was not already set.
        if (now >= _origin.getOriginTTL()) {
            // 时间超过TTL值
            HttpDnsConfig config = HttpDnsConfig.getInstance();
            if (!config.getDomainTimeoutFlags()) {

                config.setDomainTimeoutFlags(true);
                httpDnsRequest(DnsRequestType.HTTPDNSREQUEST_TIMEOUT);
            }
            return null;
        }

        return origins;
    }

    /**
     * Drops the host's cached origins when IsLogicIP is false for it; the overload below removes a
     * single IP.
     */
    public void SetErrorByHost(String host) {
        // 如果ip不合法
        if (HttpDnsUtils.IsLogicIP(host) == false) {

            hostCache.removeHostFromOrigin(host);
        }
    }

    public void SetErrorByHost(String host, String ip) {
        // 如果ip不合法
        if (HttpDnsUtils.IsLogicIP(host) == false) {
            hostCache.removeHostFromOrigin(host, ip);
            HttpDnsLog.Logd("httpdns", "SetErrorByHost" + host);
        }
    }
}
