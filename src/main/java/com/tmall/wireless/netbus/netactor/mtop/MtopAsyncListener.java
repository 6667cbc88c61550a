/*
 * Forwards the MTOP callbacks for one MtopAsyncRequest to the shared MtopResponseHandler as
 * messages. Headers are stored on the request and signalled with what 2. A finished response is
 * sent as what 3 and a cached one as what 4. Each of these is wrapped in an MtopCallContext that
 * holds the request's context, request, listener and output type.
 */
package com.tmall.wireless.netbus.netactor.mtop;

import android.os.Message;

import mtopsdk.mtop.common.DefaultMtopListener;
import mtopsdk.mtop.common.MtopCacheEvent;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopHeaderEvent;
import mtopsdk.mtop.common.MtopProgressEvent;

import unnamed.MtopAsyncRequest;
import unnamed.MtopCallContext;
import unnamed.MtopResponseHandler;
import unnamed.NetBusUtils;

public class MtopAsyncListener extends DefaultMtopListener {

    final MtopAsyncRequest outer;

    public MtopAsyncListener(MtopAsyncRequest outerInstance) {
        super();
        this.outer = outerInstance;
    }

    @Override
    public void onHeader(MtopHeaderEvent mtopHeaderEvent, Object o) {
        super.onHeader(mtopHeaderEvent, o);
        this.outer.mHeaders = mtopHeaderEvent.getHeader();
        // The message is only a signal and carries no payload, so the headers must be read from
        // the request's mHeaders field.
        MtopResponseHandler.instance().obtainMessage(2).sendToTarget();
    }

    @Override
    public void onDataReceived(MtopProgressEvent mtopProgressEvent, Object o) {
        super.onDataReceived(mtopProgressEvent, o);
    }

    @Override
    public void onFinished(MtopFinishEvent mtopFinishEvent, Object o) {
        super.onFinished(mtopFinishEvent, o);
        // Anti-attack handling runs on every finished response, even when no output type is set
        // and nothing is dispatched.
        NetBusUtils.handleAntiAttack(this.outer.mContext, mtopFinishEvent.getMtopResponse());
        // Without an output class type there is no target to convert into, so no message is sent.
        if(this.outer.mOutputClassType != null) {
            try {
                MtopCallContext event = new MtopCallContext(this.outer.mContext, this.outer.mRequest, this.outer.mTMMtopListener, mtopFinishEvent.getMtopResponse(), this.outer.mOutputClassType);
                Message msg = MtopResponseHandler.instance().obtainMessage(3, event);
                msg.sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCached(MtopCacheEvent mtopCacheEvent, Object o) {
        super.onCached(mtopCacheEvent, o);
        if(this.outer.mOutputClassType != null) {
            try {
                MtopResponseHandler.instance().obtainMessage(4, new MtopCallContext(this.outer.mContext, this.outer.mRequest, this.outer.mTMMtopListener, mtopCacheEvent.getMtopResponse(), this.outer.mOutputClassType)).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
