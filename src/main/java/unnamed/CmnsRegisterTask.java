/*
 * Runnable that CmnsRegistrar.register starts on a new thread; it only calls bindCmnsService with
 * the context it holds.
 */
package unnamed;

import android.content.Context;

final class CmnsRegisterTask implements Runnable {
    final Context context;

    CmnsRegisterTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        CmnsRegistrar.bindCmnsService(context);
    }
}
