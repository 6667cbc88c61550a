package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One list cell of the item adapters: its views found once by id and kept, and the cell's
 * position. The adapters' callers name it ItemViewHolder, ItemViewHelper, AdapterHelper,
 * CommonViewHolder or ListItemHelper; those are this class.
 */
public class ItemViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;
    int position;

    protected ItemViewHolder(View convertView) {
        this.convertView = convertView;
    }

    /** The holder kept on the recycled view, or a new cell inflated from the layout. */
    static ListItemHelper get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ListItemHelper holder;
        if (convertView == null || !(convertView.getTag() instanceof ListItemHelper)) {
            holder = new ListItemHelper(LayoutInflater.from(context).inflate(layoutId, parent, false));
            holder.getConvertView().setTag(holder);
        } else {
            holder = (ListItemHelper) convertView.getTag();
        }
        holder.position = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    public ItemViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ItemViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        view.setTextColor(convertView.getResources().getColor(colorRes));
        return this;
    }

    public ItemViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ItemViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public ItemViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
