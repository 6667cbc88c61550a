/*
 * Tagged coordinator runnable carrying an ImagePool.NotifyTask under the given group name.
 */
package unnamed;

import com.taobao.android.task.Coordinator;

class NotifyRunnable extends Coordinator.TaggedRunnable {
    final ImagePool.NotifyTask listener;

    NotifyRunnable(ImagePool.NotifyTask c, String gname) {
        super(gname);
        this.listener = c;
    }
}
