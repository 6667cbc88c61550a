/*
 * Stand-in for the maker's mini-pay SDK, written for this app: a form's plain block (type
 * "block"), a container of widgets laid out one under another. Its inputs can be switched between
 * editable and read-only (the EditMode action); its children are also the items of its adapter.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

public class ComponentBase2 extends BaseLayoutComponent {

    ArrayAdapter adapter;
    private boolean editable;

    @Override
    protected int getLayoutResId() {
        return ResourceUtils.getLayoutId("mini_ui_block");
    }

    @Override
    public void parseAttributes(JsonObj json) {
        super.parseAttributes(json);
        editable = json.optBoolean("editable", editable);
    }

    @Override
    protected void onBuildView(ViewGroup group, Activity activity, boolean isMiniPage) {
        adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, children);
    }

    public View getContentView() {
        return getView3();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        for (Object child : children) {
            if (child instanceof BaseInputWidget) {
                ((BaseInputWidget) child).setEnabled(editable);
            }
        }
    }

    public void setVisibility(int visibility) {
        setVisibility2(visibility);
    }

    public boolean hasFocusedInput() {
        for (Object child : children) {
            if (child instanceof ViewBase && ((ViewBase) child).isFocused()) {
                return true;
            }
        }
        return false;
    }

    /** Whether exactly one of the children is an input. */
    public boolean hasUniqueEditableInput() {
        int inputs = 0;
        for (Object child : children) {
            if (child instanceof BaseInputWidget) {
                inputs++;
            }
        }
        return inputs == 1;
    }
}
