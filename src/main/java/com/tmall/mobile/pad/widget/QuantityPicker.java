/*
 * Number entry with plus and minus buttons that keeps its value between a minimum and a maximum.
 * Values reach the text field by button clicks, the keyboard's done or enter key, or direct
 * typing. The InputFilter rejects typed text that leaves the range. clampQuantity bounds values
 * set by code and enables or disables the buttons at each limit. The listener is told of each new
 * value, either from applyQuantity or from onTextChanged for other edits.
 */
package com.tmall.mobile.pad.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.utils.TMLog;

public class QuantityPicker extends RelativeLayout implements View.OnClickListener, InputFilter, TextWatcher {

    /**
     * The range defaults to 1 to Integer.MAX_VALUE and the step to 1.
     */
    private int maxQuantity = Integer.MAX_VALUE;
    private int minQuantity = 1;
    private int step = 1;
    private EditText quantityEdit;
    private ImageButton incButton;
    private ImageButton decButton;
    private OnQuantityChangedListener quantityListener;

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
            // Done or enter commits the typed text through the same clamp and notify path as the
            // buttons, then closes the keyboard.
            if ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                int quantity = getCurrentQuantity();
                applyQuantity(quantity);
                hideKeyboard();
                return true;
            }
            return false;
        }
    };

    public QuantityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.detail_quantity_selector, this);
        incButton = (ImageButton) view.findViewById(R.id.quantity_inc_btn);
        incButton.setOnClickListener(this);

        decButton = (ImageButton) view.findViewById(R.id.quantity_dec_btn);
        decButton.setOnClickListener(this);

        quantityEdit = (EditText) view.findViewById(R.id.purchase_quantity_edit_text);
        // The filter is installed before the first setText, so the initial value also passes the
        // range check.
        quantityEdit.setFilters(new InputFilter[]{this});
        quantityEdit.setText(String.valueOf(minQuantity));
        quantityEdit.setOnEditorActionListener(editorActionListener);
        quantityEdit.addTextChangedListener(this);
    }

    public void setMin(int min) {
        minQuantity = min;
    }

    /**
     * Clamping the current value re-applies the bounds and updates the button states. setMin does
     * neither, so a new minimum only takes effect on the next edit or click.
     */
    public void setMax(int max) {
        maxQuantity = max;
        // just make sure the current quantity falls into new range
        setQuantity(clampQuantity(getQuantity()));
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setQuantity(int quantity) {
        // Out-of-range values are dropped silently rather than clamped, and the field keeps its
        // old text.
        if (quantity < minQuantity || quantity > maxQuantity) {
            return;
        }
        setEditText(quantity);
    }

    public void setOnQuantityChangedListener(OnQuantityChangedListener listener) {
        quantityListener = listener;
    }

    public int getQuantity() {
        return Integer.valueOf(quantityEdit.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quantity_inc_btn:
                increment();
                break;
            case R.id.quantity_dec_btn:
                decrement();
                break;
            default:
                break;
        }
    }

    private void increment() {
        // Example: value 5, step 3, max 6 gives 8, which clamps to 6 and disables the plus button.
        applyQuantity(getCurrentQuantity() + step);
    }

    private void decrement() {
        applyQuantity(getCurrentQuantity() - step);
    }

    final void applyQuantity(int quantity) {
        int clampQuantity = clampQuantity(quantity);
        // The text watcher is detached while the text is set, so the listener is notified once
        // below with the clamped value instead of also through onTextChanged.
        quantityEdit.removeTextChangedListener(this);
        setEditText(clampQuantity);
        quantityEdit.addTextChangedListener(this);
        if (quantityListener != null) {
            quantityListener.onQuantityChanged(clampQuantity);
        }
    }

    /**
     * Besides bounding the value, this keeps the buttons in step: plus is enabled only below max
     * and minus only above min.
     */
    private int clampQuantity(int quantity) {
        if (quantity > maxQuantity) {
            quantity = maxQuantity;
        } else if (quantity < minQuantity) {
            quantity = minQuantity;
        }
        incButton.setEnabled(quantity < maxQuantity);
        decButton.setEnabled(quantity > minQuantity);
        return quantity;
    }

    private void setEditText(int value) {
        quantityEdit.setText("" + value);
    }

    final int getCurrentQuantity() {
        // Text that does not parse as an int, such as an empty field, falls back to the minimum.
        int currentValue = minQuantity;
        try {
            currentValue = Integer.parseInt(quantityEdit.getText().toString());
        } catch (NumberFormatException e) {
            TMLog.LOGD("TMQuantitySelectorView", e.getMessage());
        }
        return currentValue;
    }

    final void hideKeyboard() {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (quantityEdit.hasFocus()) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    //region InputFilter impl

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String replacement = source.subSequence(start, end).toString();
            // Builds the text as it would read after the edit by splicing the replacement into
            // dest between dstart and dend.
            String newVal = dest.subSequence(0, dstart).toString() + replacement
                    + dest.subSequence(dend, dest.length()).toString();
            // Deleting the last character leaves the field empty, so the minimum is inserted
            // instead: clearing "5" shows "1" with the default range.
            if (TextUtils.isEmpty(newVal)) {
                return "" + minQuantity;
            }
            int input = Integer.parseInt(newVal);
            if (isInRange(minQuantity, maxQuantity, input)) {
                // Returning null accepts the edit unchanged.
                return null;
            }
        } catch (NumberFormatException nfe) {
            TMLog.LOGD("TMQuantitySelectorView", nfe.getMessage());
        }
        // An empty result rejects the edit. With max 10, typing "0" after "5" gives "50" and is
        // dropped, as is any text that fails to parse.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // Accepts c between a and b inclusive, whichever of the two bounds is larger.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
    //endregion

    //region TextWatcher impl

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Reports every non-empty text change, whether typed or set through setQuantity or setMax.
        if(quantityListener != null && !TextUtils.isEmpty(charSequence)){
            quantityListener.onQuantityChanged(Integer.parseInt(charSequence.toString()));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    //endregion

    public interface OnQuantityChangedListener {
        void onQuantityChanged(int number);
    }

}
