/*
 * Stand-in for the HListView library's AbsHListView (it.sephiroth.android.library, not served by
 * a registry), written for this app: reports which items of the row are in view as it scrolls.
 */
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

public abstract class AbsHListView extends AdapterView<ListAdapter> {

    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;

        void onScrollStateChanged(AbsHListView view, int scrollState);

        void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private OnScrollListener onScrollListener;

    public AbsHListView(Context context) {
        super(context);
    }

    public AbsHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        reportScroll();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        reportScroll();
    }

    private void reportScroll() {
        if (onScrollListener == null) {
            return;
        }
        int first = -1;
        int visible = 0;
        int left = getScrollX();
        int right = left + getWidth();
        for (int i = 0; i < row.getChildCount(); i++) {
            int childLeft = row.getChildAt(i).getLeft();
            int childRight = row.getChildAt(i).getRight();
            if (childRight > left && childLeft < right) {
                if (first < 0) {
                    first = i;
                }
                visible++;
            }
        }
        onScrollListener.onScroll(this, Math.max(first, 0), visible, row.getChildCount());
    }
}
