/*
 * Sends MTOP requests through RemoteBusiness and delivers the results on an EventBus. For an async
 * send, the instance registers itself as the listener, posts the response's data on success and
 * posts error events on failure. The remoteBusiness field holds the latest request built by either
 * send. cancel stops that request and clears the field.
 */
package com.tmall.mobile.pad.common.business;

import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.MtopConvert;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import de.greenrobot.event.EventBus;

public class MtopBiz<REQ extends IMTOPDataObject> implements IRemoteBaseListener {
    private RemoteBusiness remoteBusiness;
    public EventBus eventBus;
    public MtopBiz() {
        this(EventBus.getDefault());
    }
    public MtopBiz(EventBus eventBus) {
        this.eventBus = eventBus;
    }
    public void register(Object subscriber) {
        eventBus.register(subscriber);
    }
    public void unregister(Object subscriber) {
        eventBus.unregister(subscriber);
    }
    public void cancel() {
        if(remoteBusiness != null) {
            remoteBusiness.cancelRequest();
            remoteBusiness = null;
        }
    }
    public void sendRequest(REQ request,Class<?> response) {
        // Passes -1 as the cache mode when the caller gives none.
        sendRequest(request, -1, response);
    }
    public void sendRequest(REQ request, int useCache, final Class<?> response) {
        remoteBusiness = RemoteBusiness.build(request, "YOUR_TTID");
        remoteBusiness.registeListener(this).startRequest(useCache, response);
    }
    /**
     * Blocks until the answer arrives, so call it off the main thread. Returns null when the call
     * fails; nothing is posted to the event bus.
     */
    public <T extends BaseOutDo> T sendSyncRequest(REQ request, Class<T> response) {
        remoteBusiness = RemoteBusiness.build(request, "YOUR_TTID");
        MtopResponse mtopResponse = remoteBusiness.syncRequest();
        if (mtopResponse == null || !mtopResponse.isApiSuccess()) {
            return null;
        }
        // Converts the response into the output class; Class.cast throws ClassCastException if the
        // result is not of type T.
        return response.cast(MtopConvert.mtopResponseToOutputDO(mtopResponse, response));
    }


    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        onError(i, mtopResponse, o);
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        // Posts the payload from getData(), not the whole output object.
        eventBus.post(baseOutDo.getData());
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        // Each failure posts two events: a library ErrorEvent wrapping the return message, and the
        // nested ErrorEvent with the bare message. Subscribers of either type are notified.
        eventBus.post(new unnamed.ErrorEvent(new Exception(mtopResponse.getRetMsg())));
        eventBus.post(new ErrorEvent(mtopResponse.getRetMsg()));
    }
    @Deprecated
    public static class ErrorEvent {
        public String message;

        public ErrorEvent(String message) {
            this.message = message;
        }
    }
}
