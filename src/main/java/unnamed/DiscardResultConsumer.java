/*
 * Passes on completion only. Intermediate results are dropped, and the last one is replaced by a
 * null Void. DelegatingConsumer handles failure and cancellation.
 */
package unnamed;

import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.DelegatingConsumer;

class DiscardResultConsumer extends DelegatingConsumer {
	final DiscardResultProducer owner;

	DiscardResultConsumer(DiscardResultProducer producerArg, Consumer consumerArg) {
		super(consumerArg);
		this.owner = producerArg;
	}

	@Override
	protected void onNewResultImpl(Object newResult, boolean isLast) {
		// The value of newResult is never forwarded, not even on the last call.
		if(isLast) {
			getConsumer().onNewResult((Void)null, isLast);
		}

	}

}
