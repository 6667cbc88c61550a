/*
 * An EditText that reports each text change, together with itself, to one optional listener. A
 * shared listener can then tell which field changed by reading the view's tag.
 */
package com.tmall.mobile.pad.ui.rate.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class FeedbackEditText extends EditText{

    private OnTextChangeListener textChangeListener;

    public FeedbackEditText(Context context) {
        super(context);
    }

    public FeedbackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // With no listener set, changes go unreported; the adapter clears the listener while it
        // loads stored text so that its own setText is not recorded again.
        if(textChangeListener != null)
            textChangeListener.onChange(this, text);
    }

    public void setOnTextChangeListener(OnTextChangeListener textChangeListener){
        this.textChangeListener = textChangeListener;
    }

    public static interface OnTextChangeListener{
        public void onChange(FeedbackEditText feedbackEdit ,CharSequence text);
    }

}
