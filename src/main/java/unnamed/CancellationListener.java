/*
 * Producer-context callback that forwards a cancellation request to the handoff runnable.
 * StatefulRunnable's cancel only takes effect if the runnable has not started running.
 */
package unnamed;

import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;

class CancellationListener extends BaseProducerContextCallbacks {
	final BackgroundThreadHandoffProducer handoffProducer;
	final AbstractProducerRunnable runnable;
	CancellationListener(BackgroundThreadHandoffProducer handoffProducer, AbstractProducerRunnable runnable) {
		super();
		this.handoffProducer = handoffProducer;
		this.runnable = runnable;
	}

    @Override
    public void onCancellationRequested() {
        this.runnable.cancel();
    }
}
