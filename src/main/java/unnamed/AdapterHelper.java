package unnamed;

import android.view.View;

/** The item adapters' cell holder under the name some callers use; see ItemViewHolder. */
public class AdapterHelper extends ItemViewHelper {
    protected AdapterHelper(View convertView) {
        super(convertView);
    }
}
