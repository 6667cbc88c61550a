/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the rows of the country list
 * (name and area code), with the letter as a header above the first country of each letter.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class CountryAdapter extends BaseAdapter {

    private final Activity activity;
    private final List items;

    public CountryAdapter(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        Item item = (Item) items.get(position);
        row.setText((item.showHeader ? item.letter + "\n" : "") + item.name + "  " + item.areaCode);
        return row;
    }

    public static class Item {
        public String name;
        public String areaCode;
        public String letter;
        public boolean showHeader;
    }
}
