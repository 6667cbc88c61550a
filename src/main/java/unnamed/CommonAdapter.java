package unnamed;

import android.content.Context;

import java.util.List;

/** The item list adapter under the name some callers use, also taking its first items; see BaseItemAdapter. */
public class CommonAdapter<T> extends BaseItemAdapter<T> {
    public CommonAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public CommonAdapter(Context context, int layoutId, List<T> items) {
        super(context, layoutId, items);
    }
}
