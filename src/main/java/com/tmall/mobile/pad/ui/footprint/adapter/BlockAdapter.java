/*
 * Feeds a footprint grid from date-keyed groups flattened into one list, where each group is led
 * by a FootprintItemWrapper header and its plain items follow. A clicked item can open a detail
 * window row inserted after its grid row. In edit mode, clicks toggle selections, which can be
 * exported as an id:time string and deleted. View type 0 is a plain item, 1 a detail window
 * wrapper and 2 a title; getItemViewType, the holders and BlockItemDecoration all rely on that
 * mapping. Positions in selectedPositions and recommendPosition index directly into items, so
 * every insertion or removal must keep them in step.
 */
package com.tmall.mobile.pad.ui.footprint.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.images.LazyImageLoader;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.ui.footprint.data.FootprintItem;
import com.tmall.mobile.pad.ui.footprint.data.FootprintItemWrapper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import unnamed.ParamMap;

public class BlockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Flattened rows in display order: headers, plain items and any open detail window.
     */
    ArrayList<FootprintItem> items = new ArrayList<>();
    boolean editable = false;
    private LayoutInflater inflater;
    /**
     * Indices into items of the selected plain items, in the order they were picked;
     * getDeleteItems keeps this order.
     */
    private LinkedList<Integer> selectedPositions = new LinkedList<>();
    Context context;
    private HashMap<String, ArrayList<FootprintItem>> itemsByDate;
    /**
     * Position of the item whose window was last opened, used to close it on a second click; -1
     * when none.
     */
    private int lastRecommendPosition = -1;
    /**
     * Position whose cell draws the border layer outside edit mode; -1 when no window is open.
     */
    private int recommendPosition = -1;

    /**
     * Flipped by each selectAll call to switch between selecting everything and nothing.
     */
    private boolean allSelected = false;

    public interface MaskStateLisener {
        /**
         * 当有选中商品并处于编辑态时，显示Mask状态
         *
         * @param count
         */
        void onMaskAdded(int count);

        /**
         * 删除所有选中的商品后，去除Mask状态
         */
        void onMaskAllRemoved();

    }

    /**
     * Default no-op listener so calls never need a null check; setMaskStateLisener ignores null to
     * keep it that way.
     */
    MaskStateLisener maskStateListener = new MaskStateLisener() {

        @Override
        public void onMaskAdded(int count) {
            //do nothing
        }

        @Override
        public void onMaskAllRemoved() {
            //do nothing
        }
    };

    public void setMaskStateLisener(MaskStateLisener listener) {
        if (listener != null) {
            maskStateListener = listener;
        }
    }


    public BlockAdapter(Context context, HashMap<String, ArrayList<FootprintItem>> itemsByDate) {
        super();
        this.context = context;
        this.itemsByDate = itemsByDate;
        inflater = LayoutInflater.from(context);
        appendGroups(this.itemsByDate);
    }

    /**
     * Keys are sorted ascending and read from the end, so the greatest key string comes first; for
     * example, keys a, c, b give the c group, then b, then a. A header wrapper built from the
     * group's first item and the group size is placed before that item, and an empty group adds
     * nothing.
     */
    private void appendGroups(HashMap<String, ArrayList<FootprintItem>> itemsByDate) {
        if (itemsByDate == null || itemsByDate.keySet() == null) {
            return;
        }
        String[] dates = itemsByDate.keySet().toArray(new String[itemsByDate.keySet().size()]);
        Arrays.sort(dates);
        for (int index = 0; index < dates.length; index++) {
            ArrayList<FootprintItem> ll = itemsByDate.get(dates[dates.length - 1 - index]);
            for (int i = 0; i < ll.size(); i++) {

                if (i == 0) {
                    items.add(new FootprintItemWrapper(ll.get(i), ll.size()));
                }
                items.add(ll.get(i));
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any other view type leaves the holder null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new FootprintItemHolder(inflater.inflate(R.layout.footprint_item_block_grid_cell, parent, false));
                break;
            case 1:
                viewHolder = new RecommendWindowHolder(inflater.inflate(R.layout.footprint_recommend_block, parent, false));
                break;
            case 2:
                viewHolder = new FootprintTitleHolder(inflater.inflate(R.layout.footprint_block_title, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                bindItemHolder((FootprintItemHolder) holder, position);
                break;
            case 1:
                bindRecommendHolder((RecommendWindowHolder) holder, position);
                break;
            case 2:
                bindTitleHolder((FootprintTitleHolder) holder, position);
                break;
        }
    }

    private void bindTitleHolder(FootprintTitleHolder holder, int position) {

        FootprintItemWrapper wrapper = (FootprintItemWrapper) items.get(position);
        Long time = wrapper.time;
        Date date = new Date(time);
        // The title shows month/day of the header's time, using the default locale and time zone.
        DateFormat format = new SimpleDateFormat("MM/dd");
        holder.dateView.setText(format.format(date));
        // The count is taken from the plain items that follow this title up to the next title.
        int count = 0;
        for (int i = position + 1; i < items.size() && !isTitleItem(items.get(i)); i++) {
            // Wrappers that are not titles, such as an open detail window, are skipped so they are
            // not counted.
            if (!(items.get(i) instanceof FootprintItemWrapper)) {
                count++;
            }
        }
        String txt = String.format("浏览了%d件商品", count);
        holder.countView.setText(txt);
    }

    private void bindRecommendHolder(RecommendWindowHolder holder, final int position) {
        FootprintItemWrapper item = (FootprintItemWrapper) items.get(position);

        holder.titleView.setText(item.title);
        // The price gets a currency-sign prefix, and the digits between that sign and the first
        // '.' are drawn twice as large; for example, ￥129.00 enlarges 129.
        String price = "\uffe5" + items.get(position).price;
        SpannableString sp = new SpannableString(price);
        int index = price.indexOf('.');
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2.0f);
        sp.setSpan(sizeSpan, 1, index, 0);
        holder.priceView.setText(sp);
        // A new RecommendAdapter is built on every bind from this wrapper's recommend list.
        holder.recyclerView.setAdapter(new RecommendAdapter(context, item));
        // The indicator arrow is placed using the wrapper's column value.
        holder.indicator.setArrowLocation(item.column);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is read again at click time through the position captured at bind, so it
                // uses whatever sits there then.
                FootprintItem item = items.get(position);
                if (!TextUtils.isEmpty(item.action)) {
                    Intent intent = NavigatorUtils.createIntent(context,
                            "webview", ParamMap.of("url", item.action));
                    context.startActivity(intent);
                }
            }
        };

        holder.detailView.setOnClickListener(clickListener);
        holder.image.setOnClickListener(clickListener);
        new LazyImageLoader(holder.image, new LazyImageLoader.FrescoDoLoadListener(item.image, context));

    }


    private void bindItemHolder(final FootprintItemHolder holder, final int position) {
        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a click only toggles this position's selection and rebinds every
                // row. Otherwise the item, its position and the cell's horizontal screen centre
                // are packed into a wrapper, which addRecommendWindow either inserts or, on a
                // second click of the same item, uses to close the window.
                if (editable) {
                    toggleSelection(position);
                    notifyDataSetChanged();
                } else {
                    FootprintItem item = items.get(position);
                    int[] location = new int[2];
                    holder.itemView.getLocationOnScreen(location);
                    // x is the cell's horizontal centre on screen; for example, a left edge of 300
                    // and a width of 200 give 400.
                    int x = location[0] + holder.itemView.getWidth() / 2;
                    FootprintItemWrapper wrapper = new FootprintItemWrapper(item, position, x);
                    addRecommendWindow(position, wrapper);

                }

            }
        });

        FootprintItem item = items.get(position);
        String price = "\uffe5" + item.price;
        // Same price styling as in bindRecommendHolder: the digits before the first '.' are
        // enlarged.
        SpannableString sp = new SpannableString(price);
        int index = price.indexOf('.');
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(2.0f);
        sp.setSpan(sizeSpan, 1, index, 0);
        holder.price.setText(sp);
        holder.title.setText(item.title);
        // Edit mode shows the select icon, hides the border and veils unselected cells with the
        // mark layer; outside edit mode only the cell at recommendPosition shows a border.
        if (editable) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.borderLayer.setVisibility(View.GONE);
            if (isSelected(position)) {
                //商品选中状态
                holder.selectIcon.setTextColor(context.getResources().getColor(R.color.footprint_icon_selected));
                holder.selectIcon.setText(context.getResources().getString(R.string.iconfont_xuanzhong));
                holder.markLayer.setVisibility(View.GONE);
            } else {
                //商品未被选中
                holder.selectIcon.setText(context.getResources().getString(R.string.iconfont_yiguanzhu2));
                holder.selectIcon.setTextColor(context.getResources().getColor(R.color.footprint_icon_unselected));
                holder.markLayer.setVisibility(View.VISIBLE);
            }
        } else {
            holder.selectIcon.setVisibility(View.GONE);
            if (recommendPosition != -1) {
                //有商品处于选中状态
                if(recommendPosition == position) {
                    holder.borderLayer.setVisibility(View.VISIBLE);
                } else {
                    holder.borderLayer.setVisibility(View.GONE);
                }

            } else {
                //没有商品处于选中状态
                holder.borderLayer.setVisibility(View.GONE);
            }
            holder.markLayer.setVisibility(View.GONE);
        }
        new LazyImageLoader(holder.image, new LazyImageLoader.FrescoDoLoadListener(item.image, context));
    }

    /**
     * Flips the selection of one position, capping additions at 19, so a click on a 20th
     * unselected item leaves the list as it is. The listener then hears either the new count or
     * that none remain.
     */
    private void toggleSelection(int position) {
        if (isSelected(position)) {
            // Integer.valueOf makes LinkedList.remove(Object) drop the matching value; remove(int)
            // would drop by index instead.
            selectedPositions.remove(Integer.valueOf(position));
        } else if (selectedPositions.size() < 19) {
            //选择未达到上限
            selectedPositions.add(position);
        }
        if (selectedPositions.size() == 0) {
            maskStateListener.onMaskAllRemoved();
        } else {
            maskStateListener.onMaskAdded(selectedPositions.size());
        }
    }

    private boolean isSelected(int position) {
        // contains autoboxes position and compares by value.
        return selectedPositions != null && selectedPositions.contains(position);
    }

    @Override
    public int getItemViewType(int position) {
        //根据position判断是何种Item
        FootprintItem item = items.get(position);
        if (item instanceof FootprintItemWrapper) {
            FootprintItemWrapper wrapper = (FootprintItemWrapper) item;

            // Title wrappers map to 2, every other wrapper to 1 and plain items to 0;
            // onCreateViewHolder and BlockItemDecoration use the same numbers.
            return wrapper.type == FootprintItemWrapper.TYPE_SIMPLE ? 2 : 1;
        }
        return 0;

    }

    @Override
    public int getItemCount() {

        return items == null ? 0 : items.size();
    }


    public void replaceAll(ArrayList<FootprintItem> items) {
        // The given list becomes the adapter's own, so later inserts and deletions change that
        // same list.
        this.items = items;
        notifyDataSetChanged();
    }


    public void addAll(HashMap<String, ArrayList<FootprintItem>> items) {
        // New groups go after the existing rows, ordered as in appendGroups.
        appendGroups(items);
        notifyDataSetChanged();
    }


    /**
     * 添加推荐、详情浮层Item到[position]处
     *
     * @param position    浮层插入的位置
     * @param wrapperItem 浮层item
     * @return 浮层在列表中的插入位置
     */
    public int addRecommendWindow(int position, FootprintItemWrapper wrapperItem) {
        // Any open window is dropped first without notifying. If it sat above the clicked item,
        // that item moved up one, so position is reduced; for example, with a window at 8 and a
        // click at 10, the item is now at 9.
        int lastIndex = removeRecommendWindow(false);

        if (lastIndex > 0 && lastIndex < position) {
            position--;
        }

        int insertPosition = computeRecommendIndex(position);
        // Clicking the item whose window was open leaves the window closed. The window is always
        // inserted after the clicked item's row, so that item's position does not shift and this
        // comparison matches.
        if (position == lastRecommendPosition) {
            //将其移除，并标记未选中
            lastRecommendPosition = -1;
            recommendPosition = -1;
        } else {
            //显示新的浮层
            recommendPosition = position;
            items.add(insertPosition, wrapperItem);
            lastRecommendPosition = position;
        }

        notifyDataSetChanged();

        // The computed index is returned even when the window was only closed.
        return insertPosition;
    }

    /**
     * Removes detail-type wrappers and returns the index of the last one removed, or -1 if none;
     * callers pass false when they notify themselves.
     */
    public int removeRecommendWindow(boolean notify) {
        int lastRemoveIndex = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof FootprintItemWrapper) {
                if (((FootprintItemWrapper) items.get(i)).type == FootprintItemWrapper.TYPE_DETAIL) {
                    items.remove(i);
                    lastRemoveIndex = i;
                }
            }
        }
        if (notify) {
            notifyDataSetChanged();
        }
        return lastRemoveIndex;
    }

    /**
     * Each call flips allSelected. When it turns on, every plain item is selected, without the 19
     * limit of toggleSelection; when it turns off, the selection stays empty.
     */
    public void selectAll() {
        selectedPositions.clear();
        allSelected = !allSelected;
        if (allSelected) {
            for (int i = 0; i < items.size(); i++) {
                if (!(items.get(i) instanceof FootprintItemWrapper)) {
                    selectedPositions.add(i);
                }
            }
        }
        if (selectedPositions.size() == 0) {
            maskStateListener.onMaskAllRemoved();
        } else {
            maskStateListener.onMaskAdded(selectedPositions.size());
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing when the mode is unchanged. Entering edit mode closes any detail window, so
     * positions index only headers and items; leaving it drops all selections.
     */
    public void setEditable(boolean editable) {
        if (this.editable != editable) {
            this.editable = editable;
            if (editable) {
                recommendPosition = -1;
                lastRecommendPosition = -1;
                removeRecommendWindow(false);

            } else {
                allSelected = false;
                selectedPositions.clear();
            }
            notifyDataSetChanged();
        }
    }

    public String getDeleteItems() {
        String result;

        // Items appear in selection order, for example "5:t5,9:t9" for ids 5 then 9, with the
        // trailing comma cut off; no selection gives an empty string.
        if (selectedPositions.size() == 0) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder(10);
            //id1:time1,id2:time2,...
            for (int i = 0; i < selectedPositions.size(); i++) {
                FootprintItem item = items.get(selectedPositions.get(i));
                sb.append(String.valueOf(item.id));
                sb.append(":");
                sb.append(String.valueOf(item.time));
                sb.append(",");
            }
            result = sb.substring(0, sb.length() - 1);
        }
        return result;
    }

    public void delete() {

        if (selectedPositions == null || selectedPositions.size() == 0) {
            return;
        }
        int[] deletePositions = new int[selectedPositions.size()];
        for (int i = 0; i < selectedPositions.size(); i++) {
            deletePositions[i] = selectedPositions.get(i);

        }
        // Removing from the highest index down keeps the lower indices that are still to be
        // removed valid.
        Arrays.sort(deletePositions);

        for (int i = deletePositions.length - 1; i >= 0; i--) {
            items.remove(deletePositions[i]);
        }
        selectedPositions.clear();
        allSelected = false;
        maskStateListener.onMaskAllRemoved();

        /*************************空项移除******************************/
        LinkedList<Integer> titleList = new LinkedList<>();
        LinkedList<Integer> removeList = new LinkedList<>();
        // Title indices are collected and items.size() is added as an end marker, so the last
        // group is checked too.
        for (int i = 0; i < items.size(); i++) {
            if (isTitleItem(items.get(i))) {
                titleList.add(i);
            }
        }
        titleList.add(items.size());
        int saved = titleList.size() - 1;
        boolean isBreak = false;
        // Walking back from the end marker, a header whose next header or the end is at most one
        // index away has no items and is queued; for example, headers at 0, 3 and 4 with size 7
        // give entries 0, 3, 4, 7 and queue 3. The queue comes out in descending order, so
        // removing its entries in turn leaves the rest valid.
        while (isBreak == false && saved >= 0) {
            int currentTitleInexOfItems = titleList.get(saved);
            if (saved - 1 < 0) {
                isBreak = true;
            } else {
                int previousTitleIndexOfItems = titleList.get(saved - 1);
                if (currentTitleInexOfItems - previousTitleIndexOfItems <= 1) {
                    removeList.add(previousTitleIndexOfItems);
                }
            }
            saved--;
        }
        for (Integer index : removeList) {
            // The int cast selects remove(int), removing by index rather than by object.
            items.remove((int) index);
        }
        notifyDataSetChanged();
    }

    private boolean isTitleItem(FootprintItem item) {
        return item instanceof FootprintItemWrapper && ((FootprintItemWrapper) item).type == FootprintItemWrapper.TYPE_SIMPLE;
    }

    private int rowCount(int size) {
        // Rows of six needed for size cells, rounded up: 7 gives 2.
        return size / 6 + (size % 6 == 0 ? 0 : 1);
    }

    /**
     * 计算浮层View显示的理论位置
     *
     * @param position 用户点击的位置
     * @return 点击位置插入浮层的真实位置
     */
    private int computeRecommendIndex(int position) {
        // The nearest header at or before position gives the block start (0 if none), and the
        // nearest header at or after it gives the block end (items.size() if none).
        boolean preFound = false;
        int previousTitleIndex = 0;
        for (int i = position; i >= 0 && preFound == false; i--) {
            FootprintItem prev = items.get(i);
            if (prev instanceof FootprintItemWrapper) {
                if (((FootprintItemWrapper) items.get(i)).type == FootprintItemWrapper.TYPE_SIMPLE) {
                    previousTitleIndex = i;
                    preFound = true;
                }

            }
        }
        int postIndex = items.size();
        boolean postFound = false;
        for (int i = position; i < items.size() && postFound == false; i++) {
            FootprintItem next = items.get(i);
            if (next instanceof FootprintItemWrapper) {
                if (((FootprintItemWrapper) items.get(i)).type == FootprintItemWrapper.TYPE_SIMPLE) {
                    postIndex = i;
                    postFound = true;
                }
            }
        }
        return computeInsertPosition(previousTitleIndex, postIndex, position);
    }

    private int computeInsertPosition(int pre, int post, int current) {
        // pre is the header index, so current - pre is the 1-based cell number, and its rowCount
        // is the clicked row. The window goes after that full row of six, clamped to the block end
        // so it never passes the next header. For example, with a header at 0, cells 1..10 and the
        // next header at 11, a click at 3 gives 0+7, after cells 1..6; a click at 8 gives 13,
        // which is clamped to 11.
        int blockItemCount = post - pre;
        int currSelectRows = rowCount(current - pre);
        int realRow = (blockItemCount / 6) + (blockItemCount % 6 == 0 ? 0 : 1);
        int logicRow = ((realRow > currSelectRows ? (currSelectRows != 0 ? currSelectRows : 1) : realRow)) * 6 + 1;
        logicRow = logicRow > blockItemCount ? blockItemCount : logicRow;
        return pre + logicRow;
    }
}
