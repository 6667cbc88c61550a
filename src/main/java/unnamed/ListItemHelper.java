package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds one list row and the views found in it by id, so a recycled row is not searched again.
 */
public class ListItemHelper {

    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;

    private ListItemHelper(Context context, ViewGroup parent, int layoutResId) {
        convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        convertView.setTag(this);
    }

    static ListItemHelper get(Context context, View convertView, ViewGroup parent, int layoutResId) {
        if (convertView == null) {
            return new ListItemHelper(context, parent, layoutResId);
        }
        return (ListItemHelper) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public ListItemHelper setText(int viewId, String value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }
}
