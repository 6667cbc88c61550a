/*
 * Stand-in for the maker's UI library, written for this app: a list whose rows can be dragged to
 * another place or off it, with its listeners: the drag's speed (c), a drop (g), a removal (l).
 */
package com.alipay.android.app.ui.quickpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DragSortListView extends ListView {

    public interface c {
        float a(float slideRatio, long dragTime);
    }

    public interface g {
        void a(int from, int to);
    }

    public interface l {
        void a(int which);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
