/*
 * Wraps another producer so that callers learn only when it finishes, not what it produced. The
 * caller's consumer is wrapped in a DiscardResultConsumer, and the inner producer runs with the
 * same context.
 */
package unnamed;

import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.Producer;
import com.facebook.imagepipeline.producers.ProducerContext;

public class DiscardResultProducer<T> implements Producer<Void> {

	private final Producer<T> producer;

    public DiscardResultProducer(Producer<T> producer) {
        this.producer = producer;
    }

	@Override
	public void produceResults(Consumer<Void> consumer, ProducerContext producerContext) {
		DiscardResultConsumer discardResultConsumer = new DiscardResultConsumer(this, consumer);
		// The inner producer starts directly on the calling thread.
		this.producer.produceResults(discardResultConsumer, producerContext);
	}
}
