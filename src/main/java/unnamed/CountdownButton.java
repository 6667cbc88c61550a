/*
 * Button widget configured from JSON that can run an SMS-style countdown. parseAttributes stores
 * the image, color, submit, sms and interval settings, and bindButton applies them to the inflated
 * Button. bindClick wires ButtonClickListener and ClickableHandler, so a click fires the action
 * and further clicks are blocked for two seconds. When sms is set, fireOnLoad focuses the first
 * input sibling and starts a ButtonCountdownTimer that keeps the button disabled until it
 * finishes. The button field is shared with these helper classes, and the timer and handler check
 * it for null before touching the view.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

@SuppressLint({"HandlerLeak"})
public class CountdownButton extends ViewBase {
    // Stays 0 until fireOnLoad starts the sms countdown, and postStartCountdown does nothing while
    // it is 0.
    private int totalMillis;
    // The 'time' attribute sets the tick length, but fireOnLoad overwrites it with 1000 before
    // starting the timer.
    private int intervalMillis;
    private String[] imageStates;
    private String[] colorStates;
    private CountDownTimer timer;
    Button button;
    private boolean submitFlag = false;
    private boolean smsFlag = false;

    protected CountdownButton() {
    }

    public boolean isSubmit() {
        return this.submitFlag;
    }

    // Posting defers fireOnLoad to the button's message queue, so it runs later on the UI thread.
    public void postStartCountdown() {
        if (this.button != null && this.totalMillis != 0) {
            this.button.post(new StartCountdownTask(this));
        }
    }

    public View getButton() {
        return this.button;
    }

    @Override
    public String readValue(String field) {
        // The base lookup runs only once a button is bound; a 'text' field it leaves unhandled
        // returns the button's current label.
        String ret = this.button == null ? null : super.readValue(field);
        return (ret != null || button == null || !"text".equalsIgnoreCase(field)) ? ret : button.getText().toString();
    }

    @Override
    protected void bindView(Activity context, View root) {
        bindButton(context, (Button) root);
    }

    protected void bindButton(Activity activity, Button button) {
        this.button = button;
        // Two or more image names build a pressed-state drawable, and the background stays as it
        // is if that drawable is null. Exactly one name is used as a plain background image, and
        // no names remove the background.
        if (imageStates != null) {
            if (imageStates.length > 1) {
                StateListDrawable drawable = ViewUtils.createPressedDrawable(activity, imageStates);
                if (drawable != null) {
                    this.button.setBackgroundDrawable(drawable);
                }
            } else if (imageStates.length == 1) {
                ViewUtils.setBackgroundImage(this.button, getImage(), null, null);
            } else {
                this.button.setBackgroundDrawable(null);
            }
        } else {
            this.button.setBackgroundDrawable(null);
        }
        // Likewise, two or more colors build a color state list; otherwise a single color from
        // getColor2 is parsed, and a parse error is only logged.
        if (colorStates != null && colorStates.length > 1) {
            ColorStateList colors = ViewUtils.createColorStateList(activity, colorStates);
            if (colors != null) {
                this.button.setTextColor(colors);
            }
        } else if (!TextUtils.isEmpty(getColor2())) {
            try {
                button.setTextColor(ViewUtils.parseColor(getColor2()));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        // The size is density-scaled.
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getSize());
        if (getText() != null) {
            button.setText(getText());
        }
    }

    @Override
    public void parseAttributes(JsonObj jsonObj) {
        super.parseAttributes(jsonObj);
        // Overrides the interval only when the key is present, with optInt falling back to 1000.
        if (jsonObj.has("time")) {
            this.intervalMillis = jsonObj.optInt("time", 1000);
        }
        if (jsonObj.has("submit")) {
            this.submitFlag = jsonObj.getBoolean("submit");
        }
        if (jsonObj.has("image")) {
            this.imageStates = null;
            String image = jsonObj.getString("image");
            if (!TextUtils.isEmpty(image)) {
                this.imageStates = image.split(";");
            }
        }
        if (jsonObj.has("color")) {
            this.colorStates = null;
            String colorCode = jsonObj.getString("color");
            if (!TextUtils.isEmpty(colorCode)) {
                this.colorStates = colorCode.split(";");
            }
        }
        if (jsonObj.has("sms")) {
            this.smsFlag = jsonObj.getBoolean("sms");
        }
    }

    @Override
    public boolean hasValue(String field, String value) {
        // Without a bound button nothing is handled and false is returned; a 'text' field updates
        // both the stored text and the visible label.
        boolean descendant = false;
        if (this.button != null) {
            descendant = super.hasValue(field, value);
            if (!descendant) {
                if ("text".equalsIgnoreCase(field)) {
                    descendant = true;
                    this.text = value;
                    this.button.setText(value);
                } else {
                    descendant = false;
                }
            }
        }
        return descendant;
    }

    @Override
    public int getViewType() {
        View button = this.button;
        ViewFactory.assignId(button);
        return button != null ? button.getId() : 0;
    }

    @Override
    public void dispose() {
        super.dispose();
        this.timer = null;
        this.button = null;
    }

    @Override
    public JsonObj toJson() {
        return getParams();
    }

    @Override
    protected int getLayoutId() {
        return ResourceUtils.getLayoutId("mini_ui_button");
    }

    @Override
    protected void fireOnLoad() {
        // Scans the container's children in order and focuses the input of the first
        // BaseInputWidget; the loop also ends when there is no container or no such child.
        if (this.smsFlag) {
            BaseLayoutComponent container = (BaseLayoutComponent) getContainer();
            int i = 0;
            while (true) {
                if (container == null || i >= container.children.size()) {
                    break;
                }
                Widget child = (Widget) container.children.get(i);
                if (!(child instanceof BaseInputWidget)) {
                    i++;
                } else {
                    ViewUtils.focusInput(((BaseInputWidget) child).getInputView());
                    break;
                }
            }
            // disable the button for a fixed 60 s countdown
            this.totalMillis = 60000;
            this.intervalMillis = 1000;
            this.button.setEnabled(false);
            // The button stays disabled until ButtonCountdownTimer.onFinish enables it again.
            this.timer = new ButtonCountdownTimer(this, this.totalMillis, this.intervalMillis);
            this.timer.start();
        }
    }

    @Override
    protected void bindClick() {
        // Listeners are attached only when a button is bound and some action exists.
        if (this.button != null && (this.clickAction != null || getAction() != null)) {
            ClickableHandler clickHandler = new ClickableHandler(this);
            addClickListener(new ButtonClickListener(this, clickHandler));
            this.button.setOnClickListener(this.clickListener);
        }
    }
}
