package anetwork.channel.degrade;

import android.os.RemoteException;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;

import mtopsdk.common.util.TBSdkLog;

/**
 * A future whose target can be swapped for a degraded retry. With no delegate, the calls return
 * false or null.
 */
class FutureResult extends ParcelableFuture.Stub {
    private static final String TAG = "FutureResult";

    private FutureResult(){}
    
    public FutureResult(ParcelableFuture delegate) {
        this.delegate = delegate;
    }
    
    public void setDelegate(ParcelableFuture delegate) {
        this.delegate = delegate;
    }
    
    /**
     * Volatile, so a refresh made on another thread is seen by a get that is in progress. It is
     * set after the new delegate, so a get that sees it also sees that delegate.
     */
    volatile boolean refreshed = false;
    public void refreshDelegate(ParcelableFuture delegate) {
        TBSdkLog.w(TAG, "[refreshDelegate]");
        this.setDelegate(delegate);
        this.refreshed = true;
    }
    
    public ParcelableFuture delegate;
    
    
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        boolean cancel = false;
        if(delegate != null){
            try {
                cancel = delegate.cancel(mayInterruptIfRunning);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return cancel;
    }

    @Override
    public boolean isCancelled() {
        boolean cancelled = false;
        if(delegate != null){
            try{
                cancelled = delegate.isCancelled();
            } catch(Exception e){}
        }
        return cancelled;
    }

    @Override
    public boolean isDone() {
        boolean done = false;
        if(delegate != null){
            try{
                done = delegate.isDone();
            } catch(Exception e){}
        }
        return done;
    }

    @Override
    public NetworkResponse get(long timeoutInMs) throws RemoteException {
        NetworkResponse resp = null;
        if(delegate != null){
            // Each wait gets the full timeout. After one refresh, get can block twice timeoutInMs,
            // e.g. 40 000 ms for a 20 000 ms call.
            resp = delegate.get(timeoutInMs);
            // the delegate was replaced by a degraded request, wait for the new one
            if(this.refreshed) {
                // The flag is reset before recursing, so each refresh causes exactly one extra
                // wait.
                this.refreshed = false;
                resp = this.get(timeoutInMs);
            }
        }
        return resp;
    }
    
}
