/*
 * Stand-in for the maker's UI library, written for this app: a list whose rows can be dragged to
 * another place or off it, with its listeners: the drag's speed (DragScrollProfile), a drop
 * (DropListener), a removal (RemoveListener).
 */
package com.alipay.android.app.ui.quickpay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DragSortListView extends ListView {

    public interface DragScrollProfile {
        float getSpeed(float slideRatio, long dragTime);
    }

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
