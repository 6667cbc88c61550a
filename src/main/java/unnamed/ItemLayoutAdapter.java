package unnamed;

import android.content.Context;

/** The item list adapter under the name some callers use; see BaseItemAdapter. */
public class ItemLayoutAdapter<T> extends BaseItemAdapter<T> {
    public ItemLayoutAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
}
