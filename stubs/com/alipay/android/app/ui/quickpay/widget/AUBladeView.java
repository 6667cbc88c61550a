/*
 * Stand-in for the maker's UI library, written for this app: the column of letters beside a list
 * (the country list); touching a letter tells the listener (OnLetterSelectedListener)
 * that letter.
 */
package com.alipay.android.app.ui.quickpay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AUBladeView extends View {

    public interface OnLetterSelectedListener {
        void onLetterSelected(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List letters = new ArrayList();
    private OnLetterSelectedListener listener;

    public AUBladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetters(ArrayList letters) {
        this.letters = letters != null ? letters : new ArrayList();
        invalidate();
    }

    public void setOnLetterSelectedListener(OnLetterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = letters.isEmpty() ? 0 : (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(String.valueOf(letters.get(i)), getWidth() / 2f, row * (i + 1) - row / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty() || getHeight() == 0) {
            return false;
        }
        int index = Math.min(letters.size() - 1, Math.max(0, (int) (event.getY() * letters.size() / getHeight())));
        if (listener != null) {
            listener.onLetterSelected(String.valueOf(letters.get(index)));
        }
        return true;
    }
}
