package unnamed;

import android.content.Context;

/** The item list adapter under the name some callers use; see BaseItemAdapter. */
public class ItemListAdapter<T> extends BaseItemAdapter<T> {
    public ItemListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
}
