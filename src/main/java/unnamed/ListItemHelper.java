package unnamed;

import android.view.View;

/** The item adapters' cell holder under the name some callers use; see ItemViewHolder. */
public class ListItemHelper extends CommonViewHolder {
    protected ListItemHelper(View convertView) {
        super(convertView);
    }
}
