package com.ali.user.mobile.login.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ali.user.mobile.security.ui.R;
import com.ali.user.mobile.utils.AccountUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The account field's drop-down of login history: each row (id name, tag = the entry) shows the
 * masked account; a tap goes to the click listener, a long press to the long-click listener.
 */
public class LoginHistoryAdapter<T> extends BaseAdapter implements Filterable {

    private final Context mContext;
    private final View.OnClickListener mClickListener;
    private final View.OnLongClickListener mLongClickListener;
    private List<T> mAll;
    private List<T> mShown;

    public LoginHistoryAdapter(Context context, View.OnClickListener clickListener,
            View.OnLongClickListener longClickListener, List<T> items) {
        mContext = context;
        mClickListener = clickListener;
        mLongClickListener = longClickListener;
        mAll = items != null ? items : new ArrayList<T>();
        mShown = new ArrayList<T>(mAll);
    }

    public void afterDeleteHistory(List<T> items) {
        mAll = items != null ? items : new ArrayList<T>();
        mShown = new ArrayList<T>(mAll);
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public T getItem(int position) {
        return mShown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        view.setId(R.id.name);
        view.setPadding(24, 24, 24, 24);
        T item = getItem(position);
        view.setText(AccountUtil.hideAccount(String.valueOf(item)));
        view.setTag(item);
        view.setOnClickListener(mClickListener);
        view.setOnLongClickListener(mLongClickListener);
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<T> result = new ArrayList<T>();
                for (T item : mAll) {
                    if (constraint == null || String.valueOf(item).startsWith(constraint.toString())) {
                        result.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mShown = (List<T>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return AccountUtil.hideAccount(String.valueOf(resultValue));
            }
        };
    }
}
