/*
 * The task that BackgroundThreadHandoffProducer submits to its executor. It does no work of its
 * own: when it runs, it reports the handoff producer as finished and starts the next producer on
 * the executor thread, with the same consumer and context. Because getResult returns null, running
 * it goes straight to onSuccess unless it was cancelled first.
 */
package unnamed;

import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.facebook.imagepipeline.producers.ProducerListener;

class BackgroundHandoffRunnable extends AbstractProducerRunnable {
	final BackgroundThreadHandoffProducer producer;
	final ProducerListener listener2;
	final String requestId2;
	final Consumer consumer2;
	final ProducerContext producerContext;
	/**
	 * The producer passes the same listener, request id and consumer twice: once for the base
	 * class and once for the fields ending in 2 that onSuccess uses.
	 */
	BackgroundHandoffRunnable(BackgroundThreadHandoffProducer producer, Consumer consumer,
			ProducerListener listener, String producerName, String requestId, ProducerListener listener2, String requestId2,
			Consumer consumer2, ProducerContext producerContext) {
		super(consumer, listener, producerName, requestId);
		this.producer = producer;
		this.listener2 = listener2;
		this.requestId2 = requestId2;
		this.consumer2 = consumer2;
		this.producerContext = producerContext;
	}
	
    @Override
    protected void onSuccess(Object result) {
    	// This override does not call super, so the base consumer gets no result here; the next
    	// producer's output reaches consumer2 instead.
    	this.listener2.onProducerFinishWithSuccess(this.requestId2, "BackgroundThreadHandoffProducer", null);
    	// This runs on the executor thread, so the rest of the pipeline starts off the caller's
    	// thread.
    	this.producer.nextProducer.produceResults(this.consumer2, this.producerContext);
    }

	@Override
	protected void disposeResult(Object result) {

	}

	/**
	 * The result is always null and disposeResult does nothing with it.
	 */
	@Override
	protected Object getResult() {
		return null;
	}

}
