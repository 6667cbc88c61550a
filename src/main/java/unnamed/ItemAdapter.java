package unnamed;

import android.content.Context;

/** The item list adapter under the name some callers use; see BaseItemAdapter. */
public class ItemAdapter<T> extends BaseItemAdapter<T> {
    public ItemAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
}
