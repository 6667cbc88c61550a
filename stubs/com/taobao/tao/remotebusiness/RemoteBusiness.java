/*
 * Stand-in for the remote-business SDK's com.taobao.tao.remotebusiness.RemoteBusiness: an MTOP
 * call with a listener. startRequest sends the call on a worker thread, converts a successful
 * answer into the output class (MtopConvert) and calls the IRemoteBaseListener on the Android main
 * thread: onSuccess when the API succeeded and the answer fits the output class, onSystemError
 * for network failures, FAIL_SYS/ANDROID_SYS codes and invalid sessions, onError otherwise.
 * cancelRequest drops the results of every call of this business that has not been delivered.
 */
package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.MtopBuilder;
import mtopsdk.mtop.util.MtopConvert;

public class RemoteBusiness extends MtopBuilder {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "RemoteBusiness-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private MtopListener listener;
    private ProtocolEnum protocol = ProtocolEnum.HTTP;
    private boolean useCache;
    private boolean useWua;
    private final List<AtomicBoolean> pendingCalls = new ArrayList<AtomicBoolean>();

    private RemoteBusiness(IMTOPDataObject inputDo, String ttid) {
        super(inputDo, ttid);
    }

    public static RemoteBusiness build(IMTOPDataObject inputDo) {
        return new RemoteBusiness(inputDo, null);
    }

    public static RemoteBusiness build(IMTOPDataObject inputDo, String ttid) {
        return new RemoteBusiness(inputDo, ttid);
    }

    public static RemoteBusiness build(MtopRequest request, String ttid) {
        return new RemoteBusiness(request, ttid);
    }

    public RemoteBusiness registeListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RemoteBusiness reqMethod(MethodEnum method) {
        super.reqMethod(method);
        return this;
    }

    /** Kept with the call; the stand-in gateway is plain HTTP. */
    public RemoteBusiness protocol(ProtocolEnum protocol) {
        if (protocol != null) {
            this.protocol = protocol;
        }
        return this;
    }

    /** Kept with the call; answers are not cached. */
    public RemoteBusiness useCache() {
        this.useCache = true;
        return this;
    }

    /** Kept with the call; no security token is added. */
    public RemoteBusiness useWua() {
        this.useWua = true;
        return this;
    }

    public void startRequest() {
        startRequest(0, null);
    }

    public void startRequest(Class<?> outClass) {
        startRequest(0, outClass);
    }

    /**
     * requestType comes back as the first argument of the listener's methods. Without an output
     * class, onSuccess gets a null output object.
     */
    public void startRequest(final int requestType, final Class<?> outClass) {
        final MtopListener callListener = listener;
        final AtomicBoolean cancelled = new AtomicBoolean(false);
        synchronized (pendingCalls) {
            pendingCalls.add(cancelled);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final MtopResponse response = syncRequest();
                BaseOutDo outputDo = null;
                if (response.isApiSuccess() && outClass != null) {
                    outputDo = MtopConvert.mtopResponseToOutputDO(response, outClass);
                    if (outputDo == null) {
                        response.setRetCode(MtopResponse.JSONDATA_PARSE_ERROR);
                        response.setRetMsg(MtopResponse.JSONDATA_PARSE_ERROR_MSG);
                    }
                }
                final BaseOutDo result = outputDo;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (pendingCalls) {
                            pendingCalls.remove(cancelled);
                        }
                        if (!cancelled.get()) {
                            deliver(callListener, requestType, response, result);
                        }
                    }
                });
            }
        });
    }

    public void cancelRequest() {
        synchronized (pendingCalls) {
            for (AtomicBoolean cancelled : pendingCalls) {
                cancelled.set(true);
            }
            pendingCalls.clear();
        }
    }

    private static void deliver(MtopListener listener, int requestType, MtopResponse response, BaseOutDo outputDo) {
        if (!(listener instanceof IRemoteBaseListener)) {
            return;
        }
        IRemoteBaseListener remoteListener = (IRemoteBaseListener) listener;
        if (response.isApiSuccess()) {
            remoteListener.onSuccess(requestType, response, outputDo, null);
        } else if (response.isNetworkError() || response.isSystemError() || response.isSessionInvalid()) {
            remoteListener.onSystemError(requestType, response, null);
        } else {
            remoteListener.onError(requestType, response, null);
        }
    }
}
