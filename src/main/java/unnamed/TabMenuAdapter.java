package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The scroll tab menu's grid: one cell per tab name, the current tab's in red; a tap on a cell
 * tells the listener its index.
 */
public class TabMenuAdapter extends BaseAdapter {

    public interface TabMenuListener {
        void changeMenu(int index);
    }

    private final Context context;
    private final TabMenuListener listener;
    private List<String> names = new ArrayList<String>();
    private int index;

    public TabMenuAdapter(Context context, TabMenuListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<String> names) {
        this.names = names != null ? names : new ArrayList<String>();
        notifyDataSetChanged();
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 24, 0, 24);
        cell.setText(names.get(position));
        cell.setTextColor(position == index ? Color.RED : Color.DKGRAY);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.changeMenu(position);
            }
        });
        return cell;
    }
}
