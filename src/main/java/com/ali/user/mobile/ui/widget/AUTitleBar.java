package com.ali.user.mobile.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.user.mobile.security.ui.R;

/**
 * The login pages' title bar: a back button (id title_bar_back_button), the title and an
 * optional close button on the right.
 */
public class AUTitleBar extends LinearLayout {

    /** Told when the back button is pressed. */
    public interface BackButtonListener {
        void onClick();
    }

    private final Button mBackButton;
    private final TextView mTitle;
    private final Button mGenericButton;

    public AUTitleBar(Context context) {
        this(context, null);
    }

    public AUTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new Button(context);
        mBackButton.setId(R.id.title_bar_back_button);
        mBackButton.setText("返回");
        addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        CharSequence title = attrs != null ? attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text") : null;
        if (title != null) {
            mTitle.setText(title);
        }
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mGenericButton = new Button(context);
        mGenericButton.setText("关闭");
        mGenericButton.setVisibility(GONE);
        addView(mGenericButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public Button getBackButton() {
        return mBackButton;
    }

    public void setBackButtonListener(View.OnClickListener listener) {
        mBackButton.setOnClickListener(listener);
    }

    public void setBackButtonListener(final BackButtonListener listener) {
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void setBackButtonText(String text) {
        mBackButton.setText(text);
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    public void setGenericButtonListener(View.OnClickListener listener) {
        mGenericButton.setVisibility(VISIBLE);
        mGenericButton.setOnClickListener(listener);
    }

    public void setGenericButtonVisiable(boolean visible) {
        mGenericButton.setVisibility(visible ? VISIBLE : GONE);
    }
}
