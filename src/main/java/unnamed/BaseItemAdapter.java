package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items, one layout per cell. A subclass binds each item to its
 * cell in the hook its code overrides: bindItem (with the holder under either name), bindView
 * or convert; the others do nothing.
 */
public class BaseItemAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;
    private final int layoutId;

    public BaseItemAdapter(Context context, int layoutId) {
        this(context, layoutId, null);
    }

    public BaseItemAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items != null ? new ArrayList<T>(items) : new ArrayList<T>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHelper holder = ItemViewHolder.get(context, convertView, parent, layoutId, position);
        T item = getItem(position);
        bindItem((ItemViewHolder) holder, item);
        bindItem((ItemViewHelper) holder, item);
        bindView(holder, item);
        convert((CommonViewHolder) holder, item);
        convert(holder, item);
        return holder.getConvertView();
    }

    protected void bindItem(ItemViewHolder holder, T item) {
    }

    protected void bindItem(ItemViewHelper holder, T item) {
    }

    protected void bindView(AdapterHelper helper, T item) {
    }

    protected void convert(CommonViewHolder holder, T item) {
    }

    protected void convert(ListItemHelper holder, T item) {
    }

    public void add(T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> more) {
        if (more != null) {
            items.addAll(more);
        }
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> all) {
        items.clear();
        addAll(all);
    }

    public void remove(T item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
