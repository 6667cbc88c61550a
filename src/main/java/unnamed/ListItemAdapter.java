package unnamed;

import android.content.Context;

/** The item list adapter under the name some callers use; see BaseItemAdapter. */
public class ListItemAdapter<T> extends BaseItemAdapter<T> {
    public ListItemAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
}
