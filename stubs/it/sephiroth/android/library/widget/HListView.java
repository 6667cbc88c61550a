/*
 * Stand-in for the HListView library's HListView (it.sephiroth.android.library, not served by a
 * registry), written for this app: a horizontal list of an adapter's views.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HListView extends AbsHListView {

    public HListView(Context context) {
        super(context);
    }

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The default style is not used. */
    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }
}
