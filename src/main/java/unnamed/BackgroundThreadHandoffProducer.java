/*
 * Moves the rest of a pipeline onto an Executor. produceResults wraps the request in a
 * BackgroundHandoffRunnable, registers a CancellationListener for it and submits it. When the
 * runnable runs, it calls nextProducer.produceResults with the original consumer and context. If
 * cancellation arrives first, the runnable's cancel path reports cancellation to the consumer
 * instead.
 */
package unnamed;

import com.facebook.common.internal.Preconditions;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.Producer;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.facebook.imagepipeline.producers.ProducerListener;

import java.util.concurrent.Executor;

public class BackgroundThreadHandoffProducer<T> implements Producer<T> {
	private final Executor executor;
	/**
	 * Package-private so that BackgroundHandoffRunnable can reach it.
	 */
	final Producer<T> nextProducer;

	public BackgroundThreadHandoffProducer(Executor executor, Producer<T> nextProducer) {
		this.executor = Preconditions.checkNotNull(executor);
        this.nextProducer = Preconditions.checkNotNull(nextProducer);
	}

	@Override
	public void produceResults(Consumer<T> consumer, ProducerContext producerContext) {
		final ProducerListener listener = producerContext.getListener(); 
		final String requestId = producerContext.getId();
		
		// Building the runnable already reports onProducerStart to the listener.
		final BackgroundHandoffRunnable r = new BackgroundHandoffRunnable(this, consumer, listener, 
				"BackgroundThreadHandoffProducer", requestId, listener, requestId, consumer, producerContext);
		// The callbacks are added before execute, so a cancel requested while the task waits in
		// the queue can still stop it.
		producerContext.addCallbacks(new CancellationListener(this, r));
		this.executor.execute(r);
	}
}
