/*
 * Draws a page indicator: one ImageView dot per page is added to this LinearLayout, the selected
 * dot filled and the rest outlined. All three constructors start pageCount at 1 and selectedPage
 * at 0. setPageCount and setSelected each update one of these values and then rebuild every dot
 * from scratch.
 */
package com.tmall.mobile.pad.ui.home.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tmall.mobile.pad.R;

public class PageControl extends LinearLayout {

    private int pageCount;
    private int selectedPage;

    private Context context;
    /**
     * Left and right padding in pixels for each dot; a change shows only at the next rebuild.
     */
    public int padding = 10;

    public PageControl(Context context) {
        super(context);

        this.pageCount = 1;
        this.selectedPage = 0;
        this.context = context;
    }

    public PageControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.pageCount = 1;
        this.selectedPage = 0;
        this.context = context;
    }

    public PageControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.pageCount = 1;
        this.selectedPage = 0;
        this.context = context;
    }

    private void refreshDots() {
        // Clearing first keeps repeated calls from stacking old dots.
        this.removeAllViews();
        // Draws pageCount dots, indices 0 through pageCount - 1, so the clamp in setSelected
        // always lands on a dot. A count of 3 gives 3 dots.
        for (int i = 0; i < this.pageCount; i++) {
            ImageView pageIndex = new ImageView(context);
            pageIndex.setPadding(padding, 0, padding, 0);
            if (i == this.selectedPage) {
                pageIndex.setImageResource(R.drawable.home_circle_full);
            } else {
                pageIndex.setImageResource(R.drawable.home_circle_stroke);
            }
            this.addView(pageIndex);
        }
    }

    /**
     * 设置（静态）页数
     */
    public void setPageCount(int count) {
        // selectedPage is left as is, so if it is now at or past count, no dot is drawn filled
        // until setSelected runs again.
        this.pageCount = count;
        refreshDots();
    }

    /**
     * 设置当前选中页
     */
    public void setSelected(int index) {
        // With a count of 3, 5 becomes 2, -2 becomes 0, and 2 stays 2.
        if (index >= this.pageCount) {
            // With a count of 0, any index of 0 or more sets -1, and no dots are drawn.
            this.selectedPage = this.pageCount - 1;
        } else if (index < 1) {
            this.selectedPage = 0;
        } else {
            this.selectedPage = index;
        }
        refreshDots();
    }
}
