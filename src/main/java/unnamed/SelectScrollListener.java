/*
 * Shows a mask over the select list while more rows lie below and hides it once the list reaches
 * its end, checked on every scroll callback.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

class SelectScrollListener implements AbsListView.OnScrollListener {
    final SelectButtonView owner;
    final View maskView;
    SelectScrollListener(SelectButtonView owner, View maskView) {
        this.owner = owner;
        this.maskView = maskView;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        ;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount)
    {
        // Measures the last laid-out child; with no children there is nothing to measure, and the
        // mask keeps its current state.
        int count = owner.listView.getChildCount();
        View lastView = owner.listView.getChildAt(count - 1);
        if (lastView == null)
            return;
        View lastChild = owner.listView.getChildAt(count - 1);
        int bottom = lastChild.getBottom();
        int bottomPadding = owner.listView.getPaddingBottom();
        View parent = owner.listView;

        // listBottom is the list's inner bottom edge: scrollY 0, height 400 and padding 10 give
        // 390, and a last child bottom of 393 gives diff 3, under the 5 px tolerance.
        int listBottom = owner.listView.getScrollY() + parent.getHeight() - bottomPadding;
        int diff = bottom - listBottom;
        // 已滚动到底部时隐藏遮罩
        if (diff < 5)
        {
            // The tolerance alone is not enough: the last visible row must also be the last item,
            // with first visible equal to total minus visible, for example 7 = 10 - 3.
            if (firstVisibleItem == totalItemCount - visibleItemCount)
            {
                maskView.setVisibility(View.GONE);
                return;
            }
        }
        maskView.setVisibility(View.VISIBLE);
    }
}
