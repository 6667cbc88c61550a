/*
 * Stand-in for the maker's code-scanner SDK view finder: dims the camera preview outside a
 * centred square of VIEWFINDER_WIDTH pixels, where the code is to be held.
 */
package com.taobao.ma.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {

    public static final int VIEWFINDER_WIDTH = 480;

    private final Paint mask = new Paint();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask.setColor(0x99000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int left = (width - VIEWFINDER_WIDTH) / 2;
        int top = (height - VIEWFINDER_WIDTH) / 2;
        canvas.drawRect(0, 0, width, top, mask);
        canvas.drawRect(0, top, left, top + VIEWFINDER_WIDTH, mask);
        canvas.drawRect(left + VIEWFINDER_WIDTH, top, width, top + VIEWFINDER_WIDTH, mask);
        canvas.drawRect(0, top + VIEWFINDER_WIDTH, width, height, mask);
    }
}
