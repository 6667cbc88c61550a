package com.tmall.mobile.pad.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * The home galleries' adapter view: an adapter's items shown as children, one of them selected,
 * with listeners for a tapped and a newly selected item.
 */
public abstract class AdapterView<T extends Adapter> extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(AdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(AdapterView<?> parent);
    }

    private OnItemClickListener onItemClickListener;
    private OnItemSelectedListener onItemSelectedListener;

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    public abstract int getSelectedItemPosition();

    /** The adapter's count; 0 without an adapter. */
    public int getCount() {
        T adapter = getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** Tells the click listener that the item at position (shown by view) was tapped. */
    protected boolean performItemClick(View view, int position) {
        if (onItemClickListener == null) {
            return false;
        }
        onItemClickListener.onItemClick(this, view, position, getAdapter().getItemId(position));
        return true;
    }

    /** Tells the selection listener which item is selected now; -1 for none. */
    protected void fireSelected(View view, int position) {
        if (onItemSelectedListener == null) {
            return;
        }
        if (position < 0) {
            onItemSelectedListener.onNothingSelected(this);
        } else {
            onItemSelectedListener.onItemSelected(this, view, position, getAdapter().getItemId(position));
        }
    }
}
