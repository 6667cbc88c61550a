/*
 * Stand-in for the ANet network SDK's anetwork.channel.aidl.adapter.ParcelableFutureResponse: a
 * request's Future as the network service returns it. get gives null when the request did not
 * end in time or its future hands no response (a request with a listener gets its response
 * through the listener).
 */
package anetwork.channel.aidl.adapter;

import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import unnamed.ResponseData;

public class ParcelableFutureResponse extends ParcelableFuture.Stub {
    private final Future<ResponseData> future;

    public ParcelableFutureResponse(Future<ResponseData> future) {
        this.future = future;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return future.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return future.isCancelled();
    }

    @Override
    public boolean isDone() {
        return future.isDone();
    }

    @Override
    public NetworkResponse get(long timeoutInMs) {
        try {
            return (NetworkResponse) future.get(timeoutInMs, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return null;
        }
    }
}
