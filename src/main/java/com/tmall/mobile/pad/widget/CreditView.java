package com.tmall.mobile.pad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A buyer's credit level as a row of marks: levels 1-5 show that many hearts, 6-10 diamonds,
 * 11-15 crowns and higher levels gold crowns.
 */
public class CreditView extends TextView {

    private static final String[] MARKS = {"\u2665", "\u2666", "\u265b", "\u2654"};

    public CreditView(Context context) {
        super(context);
    }

    public CreditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(int star) {
        if (star <= 0) {
            setText("");
            return;
        }
        int grade = Math.min((star - 1) / 5, MARKS.length - 1);
        int count = star - grade * 5;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < Math.min(count, 5); i++) {
            text.append(MARKS[grade]);
        }
        setText(text);
    }
}
