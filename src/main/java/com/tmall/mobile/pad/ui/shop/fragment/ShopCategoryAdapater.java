/*
 * Expandable list adapter that shows a built-in "all items" group at position 0, then one group
 * for each entry in cats, with each entry's subCats as its children. Group positions are shifted
 * by one against the cats list, so getGroup, getChildrenCount and getChild each subtract one
 * before indexing. selectedGroup and selectedChild decide which rows are drawn highlighted.
 * totalCount is shown only on the first group. setCats swaps the data and refreshes the list only
 * when a different list object is passed.
 */
package com.tmall.mobile.pad.ui.shop.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.utils.ViewHolderHelper;

import java.util.List;

import cyvolor.mtop.taobao.shopInfoService.getShopInfo.MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem;

class ShopCategoryAdapater extends BaseExpandableListAdapter {
    /**
     * Categories from the shop-info response; while null, only the all-items group is listed.
     */
    protected List<MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem> cats;
    /**
     * Highlighted group position, counted with the all-items group at 0, so by default that group
     * is marked.
     */
    protected int selectedGroup = 0;
    /**
     * Highlighted child within selectedGroup; -1 matches no child position, so no child row is
     * marked.
     */
    protected int selectedChild = -1;

    /**
     * Item count for the all-items row; only values above zero are displayed, so the initial -1
     * keeps it hidden.
     */
    public int totalCount = -1;
    private LayoutInflater inflater;
    private String totalCountFormat;
    private Context context;

    public ShopCategoryAdapater(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Read once here and filled with totalCount in getGroupView.
        totalCountFormat = context.getString(R.string.tm_shop_item_total_count_fmt);
    }

    public void setCats(List<MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem> cats) {
        // Compares by reference, so passing the same list object again after changing its contents
        // does not trigger a refresh.
        if (cats != this.cats) {
            this.cats = cats;
            notifyDataSetChanged();
        }
    }

    public boolean hasChild(int groupPosition) {
        // The >= bound matches the one-position shift: with three categories, position 3 maps to
        // cats.get(2). Position 0 yields the built-in all-items entry, which has no subCats set,
        // so the result is false.
        if (cats != null && cats.size() >= groupPosition) {
            MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem item = (MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem) getGroup(groupPosition);
            if (item.subCats != null && item.subCats.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * With cats null the count is still 1, for the all-items group.
     */
    @Override
    public int getGroupCount() {
        // +1 因为有 全部商品的选项
        return cats == null ? 1 : cats.size() + 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == 0) { // 0 is '全部商品'
            return 0;
        } else {
            // Converts to a cats index: group 2 reads cats.get(1).
            groupPosition--;
        }

        int count = 0;
        if (cats != null && cats.size() > groupPosition) {
            List<MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem> catItems = cats.get(groupPosition).subCats;
            count = catItems == null ? 0 : catItems.size();
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groupPosition == 0) {
            // A new entry is built on each call with only its name set from resources; it is never
            // stored in cats.
            MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem catItem = new MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem();
            catItem.name = context.getResources().getString(R.string.tm_category_total_items);
            return catItem;
        } else {
            return cats.get(groupPosition - 1);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (cats != null && cats.size() >= groupPosition) {
            // Reads cats at groupPosition - 1, the same offset getGroup uses.
            List<MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem> catItems = cats.get(groupPosition - 1).subCats;
            if (catItems != null && catItems.size() > childPosition) {
                return catItems.get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids; because hasStableIds returns false, the list does not treat them
        // as stable across data changes.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View contentView, ViewGroup parent) {
        ViewHolderHelper holder = null;
        // Only a newly inflated row looks up its views and caches them in the ViewHolderHelper
        // tag; a recycled row reuses that tag.
        if (contentView == null) {
            // category group
            contentView = inflater.inflate(R.layout.shop_list_item_cat_group_item, parent, false);
            holder = new ViewHolderHelper();
            contentView.setTag(holder);

            holder.putViewIn(R.id.item_name, contentView);
            holder.putViewIn(R.id.expanded_indicator, contentView);
            holder.putViewIn(R.id.expand_btn, contentView);
            holder.putViewIn(R.id.item_total, contentView);
        } else {
            holder = (ViewHolderHelper) contentView.getTag();
        }

        TextView itemText = (TextView) holder.retrieveView(R.id.item_name);
        MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem cat = (MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem) getGroup(groupPosition);
        itemText.setText(cat.name);

        View indicatorView = holder.retrieveView(R.id.expanded_indicator);
        // The indicator shows for an expanded group or for the selected one; with the default
        // selectedGroup of 0 the all-items row is marked.
        indicatorView.setVisibility((isExpanded || groupPosition == selectedGroup) ? View.VISIBLE : View.INVISIBLE);

        TextView expand_btn = (TextView) holder.retrieveView(R.id.expand_btn);
        // An expanded group flips the arrow 180 degrees and uses mui_c7; a collapsed one keeps 0
        // degrees and mui_c5. The same color is applied to the name text further down.
        float rotation = 0f;
        int textColor = context.getResources().getColor(R.color.mui_c5);
        if (isExpanded) {
            rotation = 180f;
            textColor = context.getResources().getColor(R.color.mui_c7);
        }

        if (cat.subCats != null && cat.subCats.size() > 0) {
            expand_btn.setVisibility(View.VISIBLE);
            expand_btn.setRotation(rotation);
            expand_btn.setTextColor(textColor);
        } else {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            expand_btn.setVisibility(View.INVISIBLE);
        }

        itemText.setTextColor(textColor);

        // category group, show total count
        TextView totalView = (TextView) holder.retrieveView(R.id.item_total);
        // Only the all-items row shows the count, for example 120 formatted into totalCountFormat.
        // Other rows, and counts of 0 or -1, hide the view and clear its text so a recycled row
        // shows no stale count.
        if (groupPosition == 0 && totalCount > 0) {
            totalView.setVisibility(View.VISIBLE);
            totalView.setText(String.format(totalCountFormat, totalCount));
        } else {
            totalView.setVisibility(View.GONE);
            totalView.setText("");
        }

        return contentView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View contentView, ViewGroup parent) {
        ViewHolderHelper holder = null;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.shop_list_item_cat_child_item, parent, false);
            holder = new ViewHolderHelper();
            contentView.setTag(holder);

            holder.putViewIn(R.id.item_name, contentView);
            holder.putViewIn(R.id.selected_indicator, contentView);
        } else {
            holder = (ViewHolderHelper) contentView.getTag();
        }

        TextView itemText = (TextView) holder.retrieveView(R.id.item_name);
        TextView indicator = (TextView) holder.retrieveView(R.id.selected_indicator);
        MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem subCat = (MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem) getChild(groupPosition, childPosition);
        // If getChild returns null, the recycled row keeps the text and color it had before.
        if (subCat != null) {
            itemText.setText(subCat.name);
            // A child is highlighted only when both its group position and its child position
            // match the stored selection.
            if (groupPosition == selectedGroup && childPosition == selectedChild) {
                itemText.setTextColor(context.getResources().getColor(R.color.mui_c0));
                indicator.setVisibility(View.VISIBLE);
            } else {
                itemText.setTextColor(context.getResources().getColor(R.color.mui_c4));
                indicator.setVisibility(View.INVISIBLE);
            }
        }

        return contentView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }

}
