/*
 * Drop-down widget whose component value is a JSON object mapping display labels to submitted
 * values. bindLayout shows or hides the title label, then copies the object's entries into a key
 * list that backs a Spinner adapter and into a key-to-value map. toJson later looks up the
 * selected key in that map and writes the matching value under the component name.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alipay.android.app.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ComboboxComponent extends ViewBase {
    private Map optionMap;
    private Spinner spinner;
    private String label;
    private List optionKeys;

    protected ComboboxComponent() {
    }

    @Override
    protected void bindView(Activity context, View root) {
        bindLayout(context, (LinearLayout) root);
    }

    protected void bindLayout(Activity activity, LinearLayout layout) {
        this.spinner = (Spinner) layout.findViewById(ResourceUtils.getId("mini_combox_spinner"));
        TextView comboTitle = (TextView) layout.findViewById(ResourceUtils.getId("mini_combox_label"));
        if (TextUtils.isEmpty(this.label)) {
            comboTitle.setVisibility(View.GONE);
        } else {
            comboTitle.setVisibility(View.VISIBLE);
            comboTitle.setText(this.label);
        }
        // The cast requires a non-null value to be a JsonObj; a null value leaves the spinner
        // without an adapter.
        JsonObj options = getValue() == null ? null : (JsonObj) getValue();
        if (options != null) {
            this.optionMap = new HashMap();
            this.optionKeys = new ArrayList();
            // Keys keep the order in which the JsonObj iterator yields them, and the spinner shows
            // them in that order.
            Iterator keyItr = options.keys();
            while (keyItr.hasNext()) {
                String key = (String) keyItr.next();
                this.optionMap.put(key, options.getString(key));
                this.optionKeys.add(key);
            }
            ArrayAdapter aa = new ArrayAdapter(activity, ResourceUtils.getLayoutId("mini_ui_label"), this.optionKeys);
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinner.setAdapter(aa);
            if (getValue() != null) {
                // Selects the key equal to the value's string form; indexOf gives -1 when no key
                // matches.
                this.spinner.setSelection(this.optionKeys.indexOf(getValue().toString()));
            }
        }
    }

    @Override
    public void parseAttributes(JsonObj jsonObj) {
        super.parseAttributes(jsonObj);
        if (jsonObj.has("label")) {
            this.label = jsonObj.getString("label");
        }
    }

    @Override
    public int getViewType() {
        View spin = this.spinner;
        ViewFactory.assignId(spin);
        // Returns the spinner's id after ViewFactory.assignId, or 0 when no spinner is bound.
        return spin != null ? spin.getId() : 0;
    }

    @Override
    public void dispose() {
        super.dispose();
        this.spinner = null;
        this.label = null;
    }

    @Override
    public JsonObj toJson() {
        JsonObj user = getParams();
        if (user != null) {
            try {
                // getSelectedItem returns the chosen key and the map turns it into its submitted
                // value, so both optionMap and spinner must have been set by a bindLayout call
                // that found options.
                user.put(getName(), (String) this.optionMap.get(this.spinner.getSelectedItem()));
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
        }
        return user;
    }

    @Override
    protected int getLayoutId() {
        return ResourceUtils.getLayoutId("mini_ui_combobox");
    }
}
