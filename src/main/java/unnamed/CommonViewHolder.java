package unnamed;

import android.view.View;

/** The item adapters' cell holder under the name some callers use; see ItemViewHolder. */
public class CommonViewHolder extends AdapterHelper {
    protected CommonViewHolder(View convertView) {
        super(convertView);
    }
}
