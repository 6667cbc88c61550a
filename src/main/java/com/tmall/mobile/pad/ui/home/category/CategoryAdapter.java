/*
 * Feeds a two-level expandable list in which each top-level category is a group and its rows come
 * from the grandchildren under that category's first child. setData builds a map from each
 * category's className to those rows, and every child count and lookup goes through that map.
 * Group rows are inflated from a layout and keep their views in a ViewHolder stored in the view
 * tag. Child rows are plain TextViews styled from resource values read once in the constructor. A
 * group position set from outside decides which group row shows its indicator.
 */
package com.tmall.mobile.pad.ui.home.category;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.home.category.helper.CategoryHelper;
import com.tmall.mobile.pad.ui.home.datatype.HomeCategoryResponseData.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.squareup.picasso.Picasso;

public class CategoryAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;

    private int childLeftMargin;
    private int childVerticalPadding;
    private int childTextColor;
    private float childFontSize;

    private List<Category> categories = new ArrayList<>();
    /**
     * Stays null until setData runs. Keyed by className, so two groups with the same className
     * both show the rows of the later one.
     */
    private Map<String, List<Category>> childrenMap;

    /**
     * The default of -1 matches no group, so no indicator shows until a group is selected.
     */
    private int selectedGroupPosition = -1;

    public CategoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        initDimens();
    }

    /**
     * Sizes come back in pixels, and the font size is kept as a float so createChildView can apply
     * it with COMPLEX_UNIT_PX.
     */
    private void initDimens() {
        Resources resources = context.getResources();
        childLeftMargin = resources.getDimensionPixelSize(R.dimen.category_child_left_margin);
        childVerticalPadding = resources.getDimensionPixelSize(R.dimen.category_child_vertical_padding);
        childTextColor = resources.getColor(R.color.category_child_text_color);
        childFontSize = resources.getDimension(R.dimen.category_child_font_size);
    }

    /**
     * Keeps the caller's list rather than a copy. Each category must have at least one child,
     * because only children.get(0).children is used and an empty children list makes the call
     * throw.
     */
    public void setData(List<Category> categories) {
        this.categories = categories;
        childrenMap = new HashMap<>();
        for (Category category : this.categories) {
            childrenMap.put(category.className, category.children.get(0).children);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Resolves the group's rows through its className; for example, group 1 named "A" returns
        // the size of childrenMap's entry for "A".
        return childrenMap.get(categories.get(groupPosition).className).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return categories.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenMap.get(categories.get(groupPosition).className).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // This fresh holder is only used for a newly inflated view; a recycled view swaps in the
        // holder saved in its tag.
        ViewHolder holder = new ViewHolder();
        View view;
        if (null == convertView) {
            view = inflater.inflate(R.layout.list_item_category, parent, false);
            holder.titleView = (TextView) view.findViewById(R.id.item_title);
            holder.iconView = (ImageView) view.findViewById(R.id.item_icon);
            holder.indicatorView = view.findViewById(R.id.expanded_indicator);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // INVISIBLE rather than GONE keeps the indicator's space, so row layout does not shift
        // when the selection moves.
        holder.indicatorView.setVisibility(groupPosition == this.selectedGroupPosition ? View.VISIBLE : View.INVISIBLE);
        Category category = categories.get(groupPosition);
        Picasso.with(context).load(category.padIcon).into(holder.iconView);
        holder.titleView.setText(CategoryHelper.formatTitle(category.className));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Category category = (Category) getChild(groupPosition, childPosition);
        View view;
        if (null == convertView) {
            view = createChildView();
        } else {
            view = convertView;
        }
        ((TextView) view).setText(category.className);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static final class ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public View indicatorView;
    }

    /**
     * Does not notify the list itself; the indicator changes only when group views are next built.
     */
    public void setSelectedGrpPos(int groupPosition) {
        this.selectedGroupPosition = groupPosition;
    }

    private View createChildView() {
        TextView textView = new TextView(context);
        textView.setTextColor(childTextColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, childFontSize);
        // The left margin is applied as left padding with no right padding, which indents the text
        // inside the full-width row.
        textView.setPadding(childLeftMargin, childVerticalPadding, 0, childVerticalPadding);
        return textView;
    }
}
