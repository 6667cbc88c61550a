/*
 * Callback that NavigationStack invokes for each pushed form and for each displayed form a pop
 * uncovers.
 */
package unnamed;

import com.alipay.android.app.exception.AppErrorException;

public abstract interface StackListener {
    public abstract void onFormPushed(NavigationStack stack, PayResult result) throws AppErrorException;
}
