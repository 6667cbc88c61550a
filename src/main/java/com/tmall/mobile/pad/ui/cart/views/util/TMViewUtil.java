/*
 * Enlarges a view's touch target by setting a TouchDelegate on its parent.
 */
package com.tmall.mobile.pad.ui.cart.views.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class TMViewUtil {

    public static void increaseTouchArea(final Context context, final View view, final int dp) {
        // The view must already have a parent. The work is posted so that it runs after layout,
        // when the hit rect holds real bounds.
        final View parentView = (View) view.getParent();
        parentView.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);

                // The rect grows by dp on every side, e.g. 24 dp at density 2 adds 48 px each way.
                int minMargin = TMMetrics.dp2px(context, dp);
                rect.top -= minMargin;
                rect.bottom += minMargin;
                rect.left -= minMargin;
                rect.right += minMargin;

                // A parent holds one delegate, so a second call for another child of the same
                // parent replaces this one.
                parentView.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }
}
