package unnamed;

import android.content.Context;

/** The item list adapter under the name some callers use; see BaseItemAdapter. */
public class BaseListAdapter<T> extends BaseItemAdapter<T> {
    public BaseListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
}
