package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The check-code row: the code field and the picture; tapping the picture asks for a new one.
 */
public class AUCheckCodeGetter extends LinearLayout {

    /** Told when the user asks for a new picture. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final EditText mInput;
    private final ImageView mImage;
    private OnRefreshListener mListener;

    public AUCheckCodeGetter(Context context) {
        this(context, null);
    }

    public AUCheckCodeGetter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInput = new EditText(context);
        mInput.setHint("验证码");
        addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mImage = new ImageView(context);
        mImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });
        addView(mImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEtContent() {
        return mInput;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setCheckCodeImg(Drawable drawable) {
        mImage.setImageDrawable(drawable);
    }

    public void stopAnimation() {
        mImage.setEnabled(true);
    }
}
