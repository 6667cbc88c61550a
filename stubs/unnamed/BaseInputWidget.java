/*
 * Stand-in for the maker's mini-pay SDK, written for this app: a form's text input (type "input"),
 * an EditText for one named value. It numbers the inputs of its page for the keyboard's next/done
 * key, checks its value ("must", "regex") and, with auto format on, groups a card number's digits
 * by four. Its only text watcher is PaymentTextWatcher, which tells the page of each change.
 */
package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class BaseInputWidget extends ViewBase {

    private EditText editText;
    private PaymentTextWatcher watcher;
    private boolean required;
    private String regex;
    private String format;
    private boolean autoFormat;
    private int index = -1;

    @Override
    protected int getLayoutId() {
        return ResourceUtils.getLayoutId("mini_ui_input");
    }

    @Override
    public void parseAttributes(JsonObj json) {
        super.parseAttributes(json);
        required = json.optBoolean("must", required);
        if (json.has("regex")) {
            regex = json.getString("regex");
        }
        if (json.has("format")) {
            format = json.getString("format");
        }
    }

    @Override
    protected void bindView(Activity activity, View view) {
        editText = view instanceof EditText ? (EditText) view : findEditText(view);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getSize() > 0 ? getSize() : 16);
        if (!TextUtils.isEmpty(getColor2())) {
            editText.setTextColor(ViewUtils.parseColor(getColor2()));
        }
        editText.setHint(getHint());
        if ("number".equals(format) || "card".equals(format)) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        refreshView();
        watcher = new PaymentTextWatcher();
        editText.addTextChangedListener(watcher);
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    public View getInputView() {
        return editText;
    }

    public CharSequence getInputName() {
        return getName();
    }

    public String getInputValue() {
        if (editText == null) {
            return value != null ? value.toString() : "";
        }
        String text = editText.getText().toString();
        return autoFormat ? text.replace(" ", "") : text;
    }

    public int getInputLength() {
        return getInputValue().length();
    }

    public boolean hasValue() {
        return getInputLength() > 0;
    }

    /** First pass: takes the next number and returns the one after. Second: learns the count. */
    public int assignIndex(int value) {
        if (index < 0) {
            index = value;
            return value + 1;
        }
        if (editText != null) {
            editText.setImeOptions(index == value - 1 ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);
        }
        return value;
    }

    /** Fills the input (an SMS code); with fill false the value only empties it. */
    public void setValue(String text, boolean fill) {
        if (editText != null) {
            editText.setText(fill && text != null ? text : "");
        }
    }

    public void setAutoFormat(boolean autoFormat) {
        this.autoFormat = autoFormat;
    }

    public void clearInput() {
        if (editText != null) {
            editText.setText("");
        }
    }

    /** Back to the value the form gave. */
    public void resetInput() {
        refreshView();
    }

    public void refreshView() {
        if (editText != null) {
            editText.setText(value != null ? value.toString() : "");
        }
    }

    protected void clearListeners() {
        if (editText != null && watcher != null) {
            editText.removeTextChangedListener(watcher);
        }
    }

    public void setVisibility(int visibility) {
        setVisibility2(visibility);
    }

    @Override
    public boolean isEditableView() {
        if (!isShown()) {
            return true;
        }
        String input = getInputValue();
        if (required && input.length() == 0) {
            return false;
        }
        return TextUtils.isEmpty(regex) || input.length() == 0 || input.matches(regex);
    }

    @Override
    public int getViewType() {
        ViewFactory.assignId(editText);
        return editText != null ? editText.getId() : 0;
    }

    @Override
    public JsonObj toJson() {
        JsonObj json = getParams();
        if (json != null && !TextUtils.isEmpty(getName())) {
            json.put(getName(), getInputValue());
        }
        return json;
    }

    @Override
    public void dispose() {
        clearListeners();
        super.dispose();
        editText = null;
    }

    /** Tells the page of each change (ValueChanged); with auto format, spaces every four digits. */
    public class PaymentTextWatcher implements TextWatcher {
        private boolean formatting;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (formatting) {
                return;
            }
            if (autoFormat) {
                formatting = true;
                String digits = s.toString().replace(" ", "");
                StringBuilder grouped = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        grouped.append(' ');
                    }
                    grouped.append(digits.charAt(i));
                }
                if (!grouped.toString().equals(s.toString())) {
                    s.replace(0, s.length(), grouped);
                }
                formatting = false;
            }
            fireEvent(BaseInputWidget.this, new ActionCall(ActionCall.ActionType.ValueChanged));
        }
    }
}
