/*
 * Shows a list of choices from a JSON array value, each entry carrying display text and a value.
 * parseAttributes splits the array into parallel texts and values lists. bindFrame wires a
 * ListView from the layout to an adapter over texts, to an item listener that records the chosen
 * value and fires the action, and to a scroll listener that toggles a mask view. toJson submits
 * the last chosen value.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择按钮列表
 * 
 * 
 */
public class SelectButtonView extends ViewBase {

    private View container2;
    /**
     * Package-visible so SelectScrollListener and SelectItemClickListener can read it; null after
     * dispose.
     */
    ListView listView;
    private List texts;
    /**
     * Same order as texts, so a single list position indexes both lists.
     */
    List values;
    /**
     * Null until an item is clicked.
     */
    String selectedValue;

    @Override
    protected void bindView(Activity activity, View view) {
        bindFrame(activity, (FrameLayout) view);
    }

    /**
     * Each row of texts counts as one msp_dimen_40 in height; with no value array there are no
     * rows.
     */
    protected void bindFrame(Activity activity, FrameLayout frame) {
        container2 = frame;
        listView = (ListView) container2.findViewById(ResourceUtils.getId("mini_list"));
        final View listMask = container2.findViewById(ResourceUtils.getId("mini_list_mask"));

        // The adapter is attached before measuring because adapter.getCount() below drives the
        // height estimate.
        listView.setOnScrollListener(new SelectScrollListener(this, listMask));
        SelectAdapter adapter = new SelectAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelectItemClickListener(this));
        listView.setBackgroundResource(ResourceUtils.getDrawable("mini_list_coner_bg"));
        // For example, if the dimension resolves to 80 px and there are 5 texts, minHeight is 400;
        // if the container key parses to 300, the list overflows and the mask is shown.
        int minHeight = activity.getResources().getDimensionPixelSize(
                ResourceUtils.getDimen("msp_dimen_40"))
                * adapter.getCount();
        // The container's key is parsed as a dimension and compared with the estimated list
        // height; with no key the mask starts hidden.
        String wndHeight = getContainer().getKey();
        if (!TextUtils.isEmpty(wndHeight)
                && minHeight > ViewUtils.parseDimension(wndHeight, activity)) {
            listMask.setVisibility(View.VISIBLE);
        } else {
            listMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void parseAttributes(JsonObj json) {
        super.parseAttributes(json);
        // The cast expects the value to be a JSON array; a null value leaves texts null, so the
        // adapter shows zero rows.
        JsonArray arrays = (getValue() == null) ? null
                : (JsonArray) getValue();
        if (arrays != null) {
            values = new ArrayList();
            texts = new ArrayList();
            for (int i = 0; i < arrays.length(); i++) {
                JsonObj text = arrays.getJsonObj(i);
                // texts and values each gain one entry per array element, keeping positions
                // aligned for the click listener.
                texts.add(text.getString("text"));
                values.add(text.getString("val"));
            }
        }
    }

    @Override
    public int getViewType() {
        // Returns 0 while listView is null, for example after dispose.
        View view = listView;
        ViewFactory.assignId(view);

        return view != null ? view.getId() : 0;
    }

    @Override
    public void dispose() {
        super.dispose();

        listView = null;
    }

    @Override
    public JsonObj toJson() {
        JsonObj json = getParams();
        if (json != null) {
            try {
                // selectedValue is written even when no item has been clicked.
                json.put(getName(), selectedValue);
            } catch (JSONException e) {
                ErrorLogger.log(e);
            }
        }

        return json;
    }

    @Override
    protected int getLayoutId() {
        return ResourceUtils.getLayout("mini_ui_select_button");
    }

    /**
     * Reads texts from the enclosing view on every call, so the count and the rows follow the most
     * recent parseAttributes.
     */
    class SelectAdapter extends BaseAdapter {
        public String getTextAt(int position) {
            // No texts, or a position past the end, gives null text instead of an exception.
            if (texts == null || position >= texts.size()) {
                return null;
            }

            return (String) texts.get(position);
        }

        @Override
        public int getCount() {
            return texts != null ? texts.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return getTextAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is offered; recycled rows just get new
            // text and size.
            if (convertView == null) {
                // Inflating with a null parent means the inflater applies no parent layout params
                // from the item layout.
                convertView = LayoutInflater.from(AppContext.getInstance().getContext()).inflate(
                        ResourceUtils.getLayout("mini_ui_select_button_item"),
                        null);
            }

            TextView view = (TextView) convertView.findViewById(ResourceUtils.getId("mini_select_button_text"));
            view.setText(getTextAt(position));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, getSize());

            return convertView;
        }
    }

}
