/*
 * Reports one producer's lifecycle to a ProducerListener and hands the outcome to a Consumer, on
 * top of StatefulRunnable's run-once state. The constructor calls onProducerStart straight away,
 * so creating the runnable marks the producer as started even before it runs. When
 * StatefulRunnable finishes with success, failure or cancellation, the matching hook tells the
 * listener first and the consumer second. Subclasses supply the work and disposeResult, and may
 * override the three extras hooks.
 */
package unnamed;

import com.facebook.common.executors.StatefulRunnable;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.ProducerListener;

import java.util.Map;

public abstract class AbstractProducerRunnable<T> extends StatefulRunnable<T> {
	private final Consumer<T> consumer;
	private final ProducerListener listener;
	private final String requestId;
	private final String producerName;

	public AbstractProducerRunnable(Consumer<T> consumer, ProducerListener listener, String producerName, String requestId) {
		super();
		this.consumer = consumer;
		this.listener = listener;
		this.requestId = requestId;
		this.producerName = producerName;
		this.listener.onProducerStart(this.requestId, this.producerName);
	}

	@Override
	protected void onSuccess(T result)
	{
		// Extras are built only when requiresExtraMap asks for them; otherwise null is passed and
		// getSuccessExtras is never called.
		this.listener.onProducerFinishWithSuccess(
			this.requestId, 
			this.producerName, 
			this.listener.requiresExtraMap(this.requestId) ? getSuccessExtras(result) : null
		);
		// The result is delivered as the final one, with isLast set to true.
		this.consumer.onNewResult(result, true);
	}

	@Override
	protected void onFailure(Exception e)
	{
		this.listener.onProducerFinishWithFailure(
			this.requestId, 
			this.producerName, 
			e, 
			this.listener.requiresExtraMap(this.requestId) ? getFailureExtras(e) : null
		);
		this.consumer.onFailure(e);
	}

	@Override
	protected void onCancellation()
	{
		this.listener.onProducerFinishWithCancellation(
			this.requestId, 
			this.producerName, 
			this.listener.requiresExtraMap(this.requestId) ? getCancellationExtras() : null
		);
		this.consumer.onCancellation();
	}
	
	@Override
	protected abstract void disposeResult(T result);

	/**
	 * The default extras hooks return null, so a subclass that doesn't override them reports no
	 * extras.
	 */
	protected Map<String, String> getSuccessExtras(T result) {
		return null;
	}

	protected Map<String, String> getFailureExtras(Exception e) {
		return null;
	}

	protected Map<String, String> getCancellationExtras() {
		return null;
	}
}
