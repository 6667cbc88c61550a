package com.tmall.mobile.pad.common.business;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import de.greenrobot.event.EventBus;
import unnamed.ErrorEvent;

/**
 * Sends an MTOP request and hands the answer's data, converted into the caller's data class, to
 * deliverResult on the main thread. By default the data object is posted to the event bus, and a
 * failed call posts the same two events as MtopBiz.
 */
public class NetBusMtopBiz {
    /**
     * Set once by cancel and never cleared, so a cancelled biz delivers nothing more.
     */
    protected final AtomicBoolean cancelled = new AtomicBoolean(false);
    protected EventBus eventBus;
    private RemoteBusiness remoteBusiness;

    public NetBusMtopBiz(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    /**
     * Each send replaces the tracked RemoteBusiness; cancel still stops every later delivery
     * through the cancelled flag.
     */
    public void sendRequest(IMTOPDataObject request, final Class<?> dataClass) {
        remoteBusiness = RemoteBusiness.build(request, "YOUR_TTID");
        remoteBusiness.registeListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outputDo, Object requestContext) {
                // The data object is null when the answer has no data or it does not fit dataClass.
                Object dataObject = null;
                if (dataClass != null && response.getDataJsonObject() != null) {
                    try {
                        dataObject = JSON.parseObject(response.getDataJsonObject().toString(), dataClass);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                deliverResult(response, dataObject);
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object requestContext) {
                deliverResult(response, null);
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
                deliverResult(response, null);
            }
        }).startRequest(null);
    }

    public void cancel() {
        cancelled.set(true);
        if (remoteBusiness != null) {
            remoteBusiness.cancelRequest();
            remoteBusiness = null;
        }
    }

    /**
     * Runs on the main thread. Subclasses override it to post something else; they check
     * cancelled themselves.
     */
    protected void deliverResult(MtopResponse response, Object dataObject) {
        if (cancelled.get()) {
            return;
        }
        if (response.isApiSuccess() && dataObject != null) {
            eventBus.post(dataObject);
        } else {
            // Both events carry the same message, as in MtopBiz.onError.
            eventBus.post(new ErrorEvent(new Exception(response.getRetMsg())));
            eventBus.post(new MtopBiz.ErrorEvent(response.getRetMsg()));
        }
    }
}
