package com.tmall.mobile.pad.ui.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Area columns side by side, one per level (province, city, district ...). Setting a level's
 * names drops the deeper columns; tapping a name reports its level and index.
 */
public class AreaPicker extends LinearLayout {

    private OnAreaChangeListener onAreaChangeListener;

    public AreaPicker(Context context) {
        this(context, null);
    }

    public AreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnAreaChangeListener(OnAreaChangeListener onAreaChangeListener) {
        this.onAreaChangeListener = onAreaChangeListener;
    }

    /**
     * Shows names in column level (at most one past the last column), with index checked.
     */
    public void setData(String[] names, int index, final int level) {
        while (getChildCount() > level) {
            removeViewAt(getChildCount() - 1);
        }
        ListView column = new ListView(getContext());
        column.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        column.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_single_choice, names));
        column.setItemChecked(index, true);
        column.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onAreaChangeListener != null) {
                    onAreaChangeListener.onAreaChange(level, position);
                }
            }
        });
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public interface OnAreaChangeListener {
        void onAreaChange(int level, int index);
    }
}
