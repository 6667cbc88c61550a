/*
 * Delivers mtop results on the main thread. Messages posted to the single instance carry an
 * MtopCallContext; what 3 means a live response, and 4 means cached data used before the network
 * connected. dispatchResponse picks the raw-string path or the object path by the context's
 * original flag. Each path maps the response state to one listener callback, except session expiry
 * on the object path, which fires two. If dispatching throws, the listener gets onFailed with a
 * fixed message instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;

public class MtopResponseHandler extends Handler {
    private MtopResponseHandler(Looper looper) {
        super(looper);
    }

    /**
     * The holder class defers creating the handler until first use. It is bound to the main
     * looper, so callbacks run on the UI thread whichever thread sends the message.
     */
    public static synchronized Handler instance() {
        return InstanceHolder.INSTANCE;
    }

    static final class InstanceHolder {
        public static final MtopResponseHandler INSTANCE = new MtopResponseHandler(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other what value is ignored.
        switch (msg.what) {
            case 3://mtop网络回调
                dispatchResponse(msg);
                break;
            case 4://mtop网络未连接前，使用了缓存数据
                NetBusUtils.logd("netbus mtop response cached offline");
                dispatchResponse(msg, true);
                break;
            default:
                break;
        }
    }

    /**
     * cached is a varargs flag: passing no argument, as case 3 does, means a live response and
     * reaches the non-cached branches.
     */
    private void dispatchResponse(Message msg, boolean... cached) {
        MtopCallContext context = (MtopCallContext) msg.obj;
        try {
            //分发给不同的监听器
            if (context.isOriginalMtop()) {
                dispatchOriginal(context, cached);
            } else {
                dispatchListener(context, cached);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The same original flag chooses the listener type for the fallback failure, mirroring
            // the dispatch choice above.
            if (context.isOriginalMtop()) {
                ((MtopStringListener) context.listener).onFailed(context.mtopResponse, context.mtopResponse.getResponseCode(), "小二很忙，系统很累，请稍后重试");
            } else {
                ((MtopObjectListener) context.listener).onFailed(context.mtopResponse, context.mtopResponse.getResponseCode(), "小二很忙，系统很累，请稍后重试");
            }
        }

    }

    private void dispatchOriginal(MtopCallContext context, boolean... cached) {
        MtopStringListener listener = (MtopStringListener) context.listener;
        // The order of checks decides precedence: a cached message goes to onCache even if the
        // response failed, and a system-error ret code gets the fixed message before the session
        // check.
        if (cached != null && cached.length > 0 && cached[0]) {
            listener.onCache(context.mtopResponse.toString());
        } else if (context.mtopResponse.isApiSuccess()) {
            listener.onSuccess(context.mtopResponse.toString());
        } else if (NetBusUtils.isMtopSysError(context.mtopResponse.getRetCode())) {
            listener.onFailed(context.mtopResponse, context.mtopResponse.getResponseCode(), "小二很忙，系统很累，请稍后重试");
        } else if (context.mtopResponse.isSessionInvalid()) {
            // The global session listener is scheduled on the main looper before this call's own
            // listener is told.
            SessionNotifier.notifySessionFailed(context.mContext, context.mRequest);
            listener.onSessionFailed(context.mtopResponse);
        } else if (context.mtopResponse.isSystemError()) {
            listener.onFailed(context.mtopResponse, context.mtopResponse.getResponseCode(), context.mtopResponse.getRetMsg());
        } else {
            listener.onFailed(context.mtopResponse, context.mtopResponse.getResponseCode(), context.mtopResponse.getRetMsg());
        }
    }

    private void dispatchListener(MtopCallContext context, boolean... cached) {
        MtopObjectListener listener = (MtopObjectListener) context.listener;
        if (cached != null && cached.length > 0 && cached[0]) {
            // Cached data is passed as the response's string form, not parsed into the output
            // class.
            listener.onCache(context.mtopResponse, context.mtopResponse.toString());
        } else if (context.mtopResponse.isApiSuccess()) {
            // Success parses the data JSON into mOutPutClassType with fastjson; a parse error
            // lands in the catch of dispatchResponse.
            listener.onSuccess(context.mtopResponse, JSON.parseObject(context.mtopResponse.getDataJsonObject().toString(), context.mOutPutClassType));
        } else if (context.mtopResponse.isSessionInvalid()) {
            SessionNotifier.notifySessionFailed(context.mContext, context.mRequest);
            listener.onSessionFailed(context.mtopResponse);
            listener.onFailed(context.mtopResponse, context.mtopResponse.getResponseCode(), "登录信息已过期，请先登录");
        } else if (NetBusUtils.isMtopSysError(context.mtopResponse.getRetCode())) {
            listener.onFailed(context.mtopResponse, context.mtopResponse.getResponseCode(), NetBusUtils.getMtopErrorMsgFromErrorCode(context.mtopResponse.getRetCode()));
        } else if (context.mtopResponse.getRetCode().equals(MtopErrorCodes.networkErrorCode)) {
            // The network-error code also rewrites the response's retMsg, so later readers of the
            // response see the same message the listener got.
            context.mtopResponse.setRetMsg("亲，网络有问题哦，请检查网络设置");
            listener.onFailed(context.mtopResponse, context.mtopResponse.getResponseCode(), context.mtopResponse.getRetMsg());
        } else {
            listener.onFailed(context.mtopResponse, context.mtopResponse.getResponseCode(), context.mtopResponse.getRetMsg());
        }
    }

}
