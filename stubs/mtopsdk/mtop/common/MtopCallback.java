/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.common.MtopCallback: the listeners of one call's
 * events, each an MtopListener (the answer's headers, its progress, its end, a cached answer).
 */
package mtopsdk.mtop.common;

public interface MtopCallback {

    interface MtopHeaderListener extends MtopListener {
        void onHeader(MtopHeaderEvent event, Object context);
    }

    interface MtopProgressListener extends MtopListener {
        void onDataReceived(MtopProgressEvent event, Object context);
    }

    interface MtopFinishListener extends MtopListener {
        void onFinished(MtopFinishEvent event, Object context);
    }

    interface MtopCacheListener extends MtopListener {
        void onCached(MtopCacheEvent event, Object context);
    }
}
