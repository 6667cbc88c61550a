/*
 * Checkbox widget built from JSON attributes: parseAttributes reads must, image and checked, then
 * bindView takes the inflated CustomCheckbox, sizes it to one text line and installs its drawable
 * and change listener. The base class is asked first in readValue and hasValue, and only 'checked'
 * and 'value' fields it leaves unhandled fall through to this class. The checkbox view is shared
 * by reading, writing and serializing, and readValue and hasValue use it without a null check, so
 * they need bindView to have run and dispose not yet.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.android.app.ui.quickpay.widget.CustomCheckbox;

public class CheckboxComponent extends ViewBase {
    private CustomCheckbox checkBox;
    protected boolean checked;
    private String[] imageStates;
    /**
     * When true, which is the default, isSelectable requires the box to be checked while it is
     * shown.
     */
    private boolean mustCheck = true;

    protected CheckboxComponent() {
        this.clickable = false;
    }

    @Override
    public String readValue(String field) {
        String ret = super.readValue(field);
        if (ret == null) {
            if ("checked".equalsIgnoreCase(field)) {
                return this.checkBox.isChecked() ? "true" : "false";
            } else if ("value".equalsIgnoreCase(field)) {
                return this.value == null ? null : this.value.toString();
            }
        }
        return ret;
    }

    @Override
    protected void bindView(Activity context, View root) {
        bindCheckbox(context, (CustomCheckbox) root);
    }

    protected void bindCheckbox(Activity activity, CustomCheckbox box) {
        this.checkBox = box;
        ViewGroup.LayoutParams params = this.checkBox.getLayoutParams();
        float size = getSize();
        Paint p = new Paint();
        // size the box to the height of one line of text
        p.setTextSize((size - 0.0f > 0.0f ? size : 12.0f) * ViewUtils.getDensity(activity));
        Paint.FontMetrics fm = p.getFontMetrics();
        // Width and height both take the font's ascent-to-descent span. For example, a size of 0
        // falls back to 12, and at density 2 that gives a 24 px text size whose line height sets
        // the square.
        int dimen = (int) (fm.descent - fm.ascent);
        params.height = dimen;
        params.width = dimen;
        boolean defaultMarker = true;
        // A custom drawable needs at least two semicolon-separated image names, one per checked
        // state. A single name, or a drawable that could not be built, falls back to the built-in
        // check mark.
        if (this.imageStates != null && this.imageStates.length > 1) {
            StateListDrawable drawable = ViewUtils.createCheckedDrawable(activity, this.imageStates);
            if (drawable != null) {
                defaultMarker = false;
                this.checkBox.setDrawable(drawable);
            }
        }
        if (defaultMarker) {
            this.checkBox.setDrawable(activity.getResources().getDrawable(ResourceUtils.getDrawableId("mini_ui_check_mark")));
        }
        // The initial state is set before the listener is attached, so restoring it does not fire
        // a ValueChanged event.
        this.checkBox.setChecked(this.checked);
        this.checkBox.setOnCheckedChangeListener(new CheckboxChangeListener(this));
    }

    @Override
    public void parseAttributes(JsonObj jsonObj) {
        super.parseAttributes(jsonObj);
        if (jsonObj.has("must")) {
            this.mustCheck = jsonObj.getBoolean("must");
        }
        if (jsonObj.has("image")) {
            this.imageStates = null;
            String image = jsonObj.getString("image");
            if (!TextUtils.isEmpty(image)) {
                this.imageStates = image.split(";");
            }
        }
        // Unlike must and image, checked is reset to false whenever the key is absent.
        this.checked = jsonObj.optBoolean("checked", false);
    }

    @Override
    public boolean hasValue(String field, String value) {
        boolean ret = super.hasValue(field, value);
        if (!ret) {
            if ("checked".equalsIgnoreCase(field)) {
                ret = true;
                // Any value other than a case-insensitive "true" unchecks the box.
                this.checked = "true".equalsIgnoreCase(value);
                this.checkBox.setChecked(this.checked);
            } else if ("value".equalsIgnoreCase(field)) {
                ret = true;
                this.value = value;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public int getViewType() {
        View box = this.checkBox;
        // Returns the checkbox view's id after ViewFactory.assignId, or 0 when no view is bound.
        ViewFactory.assignId(box);
        return box != null ? box.getId() : 0;
    }

    @Override
    public boolean isSelectable() {
        // The box is selectable unless it is mandatory, bound, shown and unchecked; for example,
        // must=true on a visible unchecked box gives false.
        return !this.mustCheck || this.checkBox == null || !isShown() || (this.mustCheck && this.checkBox.isChecked());
    }

    @Override
    public void dispose() {
        super.dispose();
        this.checkBox = null;
    }

    @Override
    public boolean isEditableView() {
        return isSelectable();
    }

    @Override
    public JsonObj toJson() {
        JsonObj user = getParams();
        // Only a checked box adds its value under the component name; an unchecked one leaves the
        // params as getParams returned them.
        if (this.checkBox != null && this.checkBox.isChecked() && user != null) {
            try {
                user.put(getName(), this.value == null ? null : this.value.toString());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return user;
    }

    @Override
    protected int getLayoutId() {
        return ResourceUtils.getLayoutId("mini_ui_checkbox");
    }
}
