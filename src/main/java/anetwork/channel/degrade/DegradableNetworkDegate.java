/*
 * Routes each request to an HTTP delegate or a SPDY delegate, deciding from DegradeHelper's
 * per-URL degrade checks and the request's SSL mode. A SPDY send goes through asyncSendSpdy, which
 * wraps the caller's listener so that a degrade callback from the SPDY delegate reaches
 * handleDegrade. handleDegrade resends the request over HTTP or plain SPDY and swaps the new
 * future into the FutureResult the caller already holds. The persistent-link methods always go to
 * the SPDY delegate.
 */
package anetwork.channel.degrade;

import android.content.Context;
import android.os.RemoteException;
import android.webkit.URLUtil;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableHeader;
import anetwork.channel.aidl.ParcelableMsgListener;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableObject;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.RemoteNetwork;
import anetwork.channel.anet.ANetworkDelegate;
import anetwork.channel.http.HttpNetworkDelegate;

import mtopsdk.common.util.TBSdkLog;

import unnamed.DegradeHelper;
import unnamed.SslMode;

public class DegradableNetworkDegate extends RemoteNetwork.Stub {
    private static final String TAG = "ANet.DegradableNetwork";

    int degradeCount;
    
    /**
     * Index 0 holds the HTTP delegate and index 1 the SPDY delegate, and getHttpDelegate and
     * getSpdyDelegate depend on that order.
     */
    RemoteNetwork.Stub[] delegates;

    public DegradableNetworkDegate(Context context){
        degradeCount = 0;
        delegates = new RemoteNetwork.Stub[2];
        delegates[0] = new HttpNetworkDelegate(context);
        delegates[1] = new ANetworkDelegate(context);
    }
    
    @Override
    public NetworkResponse syncSend(ParcelableRequest req) {
        NetworkResponse resp = null;
        ParcelableFuture future = asyncSend(req, null);
        try {
            resp = future.get(20*1000);
        } 
        catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    @Override
    public ParcelableFuture asyncSend(ParcelableRequest req, ParcelableNetworkListener listener) {
        TBSdkLog.i(TAG, "[asyncSend]1.4.5");
        // is Request for SPDY-SSL
        boolean isSSL = false;
        // isSSL becomes true only when an SSL callback exists and reports the SSL_0_RTT mode. If
        // reading that mode throws, isSSL stays false and the request is treated as non-SSL.
        if(req.getParcelableSslCallback() != null) {
            try{
                isSSL = SslMode.SSL_0_RTT.intValue() == req.getParcelableSslCallback().getSslMode();
            } catch(Throwable t) {
                TBSdkLog.w(TAG, "getParcelableSslCallback failed:", t);
            }
        }
        
        // Checked first: when SPDY is degraded for this URL under the current SSL flag, the
        // request goes straight to HTTP without trying SPDY.
        if(DegradeHelper.isSpdyNeedDegrade(req.getURL(), isSSL)) {
            TBSdkLog.i(TAG, "SPDY to HTTP");
            return asyncSendHttp(req, listener);
        } 
        
        // Example: for an http URL whose SPDY-SSL is degraded but whose plain SPDY is not, the
        // request ends in asyncSendSpdy(req, listener, false) with its SSL callback cleared.
        if(DegradeHelper.isSpdySslNeedDegrade(req.getURL(), isSSL)) {
            boolean isHttps = URLUtil.isHttpsUrl(req.getURL().toString());
            // SPDY-SSL request, clear old ssl callback
            if(req.getParcelableSslCallback() != null) {
                try {
                    req.clearSslCallback();
                } catch(Throwable t) {
                    TBSdkLog.w(TAG, "getParcelableSslCallback failed:", t);
                }
            }
            
            //if isHttps or SPDY needs degrading too, downgrade to Http, else downgrade to Spdy.
            if(isHttps || DegradeHelper.isSpdyNeedDegrade(req.getURL(), false)){
                TBSdkLog.i(TAG, "SPDY-SSL to HTTP");
                return asyncSendHttp(req, listener);
            }
            TBSdkLog.i(TAG, "SPDY-SSL to SPDY");
            isSSL = false;
            return asyncSendSpdy(req, listener, isSSL);
        }
        
        // Http or SPDY 
        return asyncSendSpdy(req, listener, isSSL);
    }
    
    /**
     * Anything thrown by the HTTP delegate is logged and turned into a null future. asyncSend and
     * both degrade paths can therefore pass null on.
     */
    private ParcelableFuture asyncSendHttp(ParcelableRequest req, ParcelableNetworkListener listener){
        TBSdkLog.i(TAG, "NetworkType=HTTP");
        ParcelableFuture future = null;
        try{
            future = getHttpDelegate().asyncSend(req, listener);
        } catch(Throwable t) {
            TBSdkLog.w(TAG, "http asyncSend failed:", t);
        }
        return future;
    }
    
    /**
     * Returns a FutureResult rather than the delegate's own future, so handleDegrade can later
     * swap the underlying future through refreshDelegate while the caller keeps the same object.
     * The result is created before the send because the anonymous listener captures it.
     * setDelegate then installs the first future, which is null if the send threw.
     */
    private FutureResult asyncSendSpdy(final ParcelableRequest req, final ParcelableNetworkListener listener, final boolean isSSL){
        if(TBSdkLog.isPrintLog()) {
            TBSdkLog.i(TAG, "NetworkType=SPDY; isSsl=" + isSSL);
        }
        
        final FutureResult result = new FutureResult(null);
        ParcelableFuture future = null;
        try {
            // onDegrade hands handleDegrade the caller's original listener, not this wrapper. The
            // resent request therefore reports to the caller directly.
            future = getSpdyDelegate().asyncSend(req, new DegradableListener(listener) {
                @Override
                public boolean onDegrade(int errorCode, String strTargetHost, String ip, int port) {
                    TBSdkLog.i(TAG, "onDegrade errorCode=" + errorCode);
                    return handleDegrade(errorCode, strTargetHost, ip, port, req, listener, result);
                }
            });
        } catch(Throwable t) {
            TBSdkLog.w(TAG, "spdy asyncSend failed:", t);
        }
        
        result.setDelegate(future);
        return result;
    }
    
    /**
     * Recomputes the SSL flag the same way asyncSend does. A 0-RTT SSL request on a non-https URL
     * takes the SPDY-SSL path. Every other request goes to HTTP, with isHttps passed in as the SSL
     * flag. It always returns true.
     */
    private boolean handleDegrade(int errorCode, String strTargetHost, String ip, int port, 
            ParcelableRequest req, ParcelableNetworkListener originListener, FutureResult result){
        
        new TBSdkLog(TAG)
            .append("执行降级逻辑，errorCode=").append(Integer.valueOf(errorCode)).append(", ip=").append(ip)
            .append(", port=").append(Integer.valueOf(port)).append(", url=").append(req.getURL()).i();

        boolean isHttps = URLUtil.isHttpsUrl(req.getURL().toString());
        
        boolean isSSL = false;
        if(req.getParcelableSslCallback() != null) {
            try{
                isSSL = SslMode.SSL_0_RTT.intValue() == req.getParcelableSslCallback().getSslMode();
            } catch(Throwable t) {
                TBSdkLog.w(TAG, "getParcelableSslCallback failed:", t);
            }
        }
        
        if(isSSL && !isHttps){
            degradeSpdySsl(req, originListener, result, strTargetHost, ip, port, errorCode);
        } else {
            degradeSpdyToHttp(req, originListener, result, strTargetHost, ip, port, isHttps, errorCode);
        }
        
            
        return true;
    }
    
    private void degradeSpdySsl(final ParcelableRequest req, ParcelableNetworkListener originListener, 
            FutureResult result, String strTargetHost, String ip, int port, int errorCode) {

        // The key is built from the degraded endpoint's ip and port, and DegradeHelper's degrade
        // caches are read and written by this key.
        final String degradeKey = DegradeHelper.getDegradeKey(ip, port);
        
        // SPDY-SSL request, clear old ssl callback
        if(req.getParcelableSslCallback() != null) {
            req.clearSslCallback();
        }
        
        try{
            boolean forceClose = false;
            //永久降级
            if(errorCode == -2030 || errorCode == -2031) {
                forceClose = true;
            }
            
            // 直接降级，永久不恢复
            if(forceClose){
                TBSdkLog.i(TAG, "SPDY-SSL直接降级，不允许恢复");
                DegradeHelper.saveSpdySslDegradeCache(degradeKey, false);
            }
            
            // For any other error code the listener is wrapped. The first response with a
            // non-negative HTTP code saves true for this key, then the response is forwarded to
            // the caller.
            final ParcelableNetworkListener listener = forceClose ? originListener : new HttpRetryListener(originListener) {
                public boolean onResponseCode(int httpCode, ParcelableHeader headers, ParcelableObject respCb) throws android.os.RemoteException {
                    if(httpCode >= 0){
                        TBSdkLog.i(TAG, "重试成功，降级允许恢复");
                        DegradeHelper.saveSpdySslDegradeCache(degradeKey, true);
                    }
                    return super.onResponseCode(httpCode, headers, respCb);
                }
            };
            
            ParcelableFuture future = null;
            
            // The retry goes to HTTP when plain SPDY is also degraded for the URL or the degrade
            // is permanent. Otherwise it retries over SPDY without SSL. That SPDY retry returns
            // its own FutureResult, nested inside result, and can degrade again through
            // handleDegrade.
            if(DegradeHelper.isSpdyNeedDegrade(req.getURL(), false) || forceClose){
                TBSdkLog.i(TAG, "SPDY-SSL降级到HTT请求");
                future = asyncSendHttp(req, listener);
            }else {
                TBSdkLog.i(TAG, "SPDY-SSL降级到SPDY请求");
                future = asyncSendSpdy(req, listener, false);
            }
            // refreshDelegate sets the refreshed flag, so a get already waiting on the old future
            // calls get again and waits on the new one.
            result.refreshDelegate(future);
            
            
        } catch(Throwable t) {
            TBSdkLog.w(TAG, "spdy asyncSend failed:", t);
        }
        
    }
    
    // 原网络类型为Http或Spdy
    private void degradeSpdyToHttp(final ParcelableRequest req, final ParcelableNetworkListener originListener, 
            FutureResult result, String redirectUrl, String ip, int port, final boolean isSSL, int errorCode) {

        // isSSL here carries whether the URL is https, and it picks which cache a successful retry
        // marks as recoverable: the SPDY-SSL cache for https, the plain SPDY cache otherwise. The
        // retry always goes over HTTP.
        TBSdkLog.i(TAG, "SPDY降级到HTTP请求");
        final String degradeKey = DegradeHelper.getDegradeKey(ip, port);
        boolean forceClose = false;
        //永久降级
        if(errorCode == -2030 || errorCode == -2031) {
            forceClose = true;
        }
            
        final ParcelableNetworkListener listener = forceClose ? originListener : new HttpRetryListener(originListener) {
            public boolean onResponseCode(int httpCode, ParcelableHeader headers, ParcelableObject respCb) throws android.os.RemoteException {
                if(httpCode >= 0){
                    TBSdkLog.i(TAG, "HTTP重试成功，降级允许恢复");
                    //Spdy或Spdy-SSL网络请求
                    if(isSSL) {
                        DegradeHelper.saveSpdySslDegradeCache(degradeKey, true);
                    } else {
                        DegradeHelper.saveSpdyDegradeCache(degradeKey, true);
                    }
                }
                return super.onResponseCode(httpCode, headers, respCb);
            }
        };
        
        // 直接降级，永久不恢复
        if(forceClose){
            // A permanent degrade writes false into the plain SPDY cache even when isSSL is true.
            TBSdkLog.i(TAG, "SPDY直接降级，不允许恢复");
            DegradeHelper.saveSpdyDegradeCache(degradeKey, false);
        }
        
        ParcelableFuture future = asyncSendHttp(req, listener);
        result.refreshDelegate(future);
    }
    
    private RemoteNetwork.Stub getHttpDelegate() {
        return delegates[0];
    }

    private RemoteNetwork.Stub getSpdyDelegate() {
        return delegates[1];
    }

    @Override
    public void initPersistentRequest(ParcelableRequest request)
            throws RemoteException {
        getSpdyDelegate().initPersistentRequest(request);
    }
    
    @Override
    public void registerPersistentLinkListener(ParcelableMsgListener listener,
            String channelName) throws RemoteException {
        getSpdyDelegate().registerPersistentLinkListener(listener, channelName);
    }

    @Override
    public void unRegisterPersistentLinkListener(ParcelableMsgListener listener)
            throws RemoteException {
        getSpdyDelegate().unRegisterPersistentLinkListener(listener);
    }
}
