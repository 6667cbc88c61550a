/*
 * Stand-in for the maker's mini-pay SDK, written for this app: a tip shown under a widget (an
 * image's "tips"), closed by a touch outside it.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class TipsPopup {

    public void show(ViewGroup container, View anchor, String text) {
        TextView tip = new TextView(anchor.getContext());
        tip.setText(text);
        PopupWindow popup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0xffffffe0));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }
}
