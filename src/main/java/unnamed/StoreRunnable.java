/*
 * Tagged coordinator runnable carrying an ImagePool.StoreTask under the given tag.
 */
package unnamed;

import com.taobao.android.task.Coordinator;

class StoreRunnable extends Coordinator.TaggedRunnable {
    final ImagePool.StoreTask callback;

    StoreRunnable(ImagePool.StoreTask cb, String tag) {
        super(tag);
        this.callback = cb;
    }
}
