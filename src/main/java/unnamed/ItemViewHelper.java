package unnamed;

import android.view.View;

/** The item adapters' cell holder under the name some callers use; see ItemViewHolder. */
public class ItemViewHelper extends ItemViewHolder {
    protected ItemViewHelper(View convertView) {
        super(convertView);
    }
}
