/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.common.DefaultMtopListener: a listener of every event
 * of a call that does nothing with them; subclasses take the ones they want.
 */
package mtopsdk.mtop.common;

public class DefaultMtopListener implements MtopCallback.MtopHeaderListener, MtopCallback.MtopProgressListener,
        MtopCallback.MtopFinishListener, MtopCallback.MtopCacheListener {

    @Override
    public void onHeader(MtopHeaderEvent event, Object context) {
    }

    @Override
    public void onDataReceived(MtopProgressEvent event, Object context) {
    }

    @Override
    public void onFinished(MtopFinishEvent event, Object context) {
    }

    @Override
    public void onCached(MtopCacheEvent event, Object context) {
    }
}
