/*
 * Turns a list of category content models into list rows, choosing a layout from each model's
 * lowercased type. "cat" and "brand" models become a titled grid of image cells, "channel" models
 * become a single colored tile, and any other or missing type uses an empty floor layout. Grid
 * cells and channel tiles open their entry's URL in a web view through openUrl and report each
 * click with a tracking string. That string carries the id of the side block item set through
 * setSideBlockListItem, so it should be set before rows are clicked; until then the id is "0".
 */
package com.tmall.mobile.pad.ui.category.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.images.LazyImageLoader;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.common.usertrack.TMUserTrack;
import com.tmall.mobile.pad.utils.ViewHolderHelper;

import java.util.Collections;
import java.util.List;

import cyvolor.com.taobao.tmallsearch.service.TmallNavService.Model;
import cyvolor.com.taobao.tmallsearch.service.TmallNavService.ModelDataListItem;
import cyvolor.com.taobao.tmallsearch.service.TmallNavService.SideBlockListItem;

import unnamed.CommonAdapter;
import unnamed.CommonViewHolder;
import com.facebook.common.internal.Lists;
import unnamed.ParamMap;

public class CategoryContentAdapter extends BaseAdapter {

    /**
     * The position of a type in this list is its view type number, e.g. "Cat" lowercases to "cat"
     * and maps to 3.
     */
    public static final List<String> validTypes =
            Collections.unmodifiableList(Lists.newArrayList("bannerthinrect", "channel", "brand", "cat"));

    /**
     * Held by reference, with no copy; replaceAll swaps the whole list and redraws.
     */
    private List<Model> models;
    private LayoutInflater inflater;
    private final Context context;
    private SideBlockListItem sideBlockListItem;

    public CategoryContentAdapter(Context context, List<Model> models) {
        this.models = models;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void replaceAll(List<Model> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    public void setSideBlockListItem(SideBlockListItem sideBlockListItem) {
        this.sideBlockListItem = sideBlockListItem;
    }

    public SideBlockListItem getSideBlockListItem() {
        SideBlockListItem result = sideBlockListItem;
        // Without a selected side item, a placeholder with id "0" is returned
        if(null == result) {
            result = new SideBlockListItem();
            result.id = "0";
            result.name = "";
        }

        return result;
    }

    @Override public int getItemViewType(int position) {
        Model model = getItem(position);
        // A null model or null type becomes the empty string, which maps to view type 0.
        String type = (null == model || null == model.type) ? "" : model.type.toLowerCase();
        return TextUtils.isEmpty(type) ? 0 : validTypes.indexOf(type);
    }

    @Override public int getViewTypeCount() {
        // One more than the number of valid types, so five in all.
        return validTypes.size()+1;
    }

    @Override public int getCount() {
        return null == models ? 0 : models.size();
    }

    @Override
    public Model getItem(int position) {
        // When a list is present, the position must lie within it, because List.get throws
        // otherwise.
        return null == models ? null : models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids do not follow a model across replaceAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        Model item = getItem(position);

        // A null entry in models, or a model without a type, falls back to the empty floor layout.
        if (null == item || null == item.type) {
            view = inflateOrReuse(convertView, parent, R.layout.home_floor_empty);
        } else {
            String itemTypeStr = item.type.toLowerCase();
            // Cat and brand models share the grid block; they differ only in the tracking string
            // sent on click.
            if (itemTypeStr.equalsIgnoreCase("cat") || itemTypeStr.equalsIgnoreCase("brand"))
                view = getCatBlockView(convertView, parent, position);
            else if (itemTypeStr.equalsIgnoreCase("channel"))
                view = getChannelBlockView(convertView, parent, position);
            else
                view = inflateOrReuse(convertView, parent, R.layout.home_floor_empty);
        }

        return view;
    }

    /**
     * A supplied convertView is returned as is, so this relies on the list view passing a view of
     * the matching type.
     */
    private View inflateOrReuse(View convertView, ViewGroup parent, int layoutResId) {
        return null == convertView ? inflater.inflate(layoutResId, parent, false) : convertView;
    }

    private View getCatBlockView(final View convertView, final ViewGroup parent,
                                 final int position) {
        final Model item = (Model) getItem(position);
        ViewHolderHelper h;
        View result = null;
        // The holder, the grid adapter and the cell binding are set up only when a new row is
        // inflated; a recycled row takes its holder from the view tag.
        if (null == convertView) {
            h = new ViewHolderHelper();
            result = inflater.inflate(R.layout.category_cat_block, parent, false);
            h.putViewIn(R.id.navigate_block_title_textview, result);
            h.putViewIn(R.id.navigate_block_gridview, result);
            TextView cat_block_title_textview = (TextView) h.retrieveView(R.id.navigate_block_title_textview);
            cat_block_title_textview.setText(item.name);
            GridView cat_block_gridview = (GridView) h.retrieveView(R.id.navigate_block_gridview);
            // A freshly inflated grid has no adapter, so this branch attaches the CommonAdapter
            // that the replaceAll call below casts to and relies on.
            Adapter gridAdapter = cat_block_gridview.getAdapter();
            if (null == gridAdapter) {
                cat_block_gridview.setAdapter(
                        new CommonAdapter<ModelDataListItem>(context, R.layout.category_cat_block_grid_cell,
                                                        item.list) {
                            @Override
                            protected void convert(CommonViewHolder holder, ModelDataListItem item) {
                                final TextView titleTextView = (TextView) holder.getView(R.id.main_title);
                                // Cells with an empty name hide their title instead of showing a
                                // blank line.
                                if (!TextUtils.isEmpty(item.name)) {
                                    titleTextView.setText(item.name);
                                    titleTextView.setVisibility(View.VISIBLE);
                                } else {
                                    titleTextView.setVisibility(View.GONE);
                                }
                                SimpleDraweeView cell_imageview =
                                        (SimpleDraweeView) holder.getView(R.id.cell_image);
                                // The data item is stored on the image view so the grid's click
                                // listener can get it back from the clicked cell.
                                cell_imageview.setTag(item);
                                new LazyImageLoader(cell_imageview, new LazyImageLoader.FrescoDoLoadListener(item.pic, context));
                            }
                        });
            }
            result.setTag(h);
        } else {
            result = convertView;
            h = (ViewHolderHelper) result.getTag();
        }

        // These steps run for new and recycled rows alike, so a recycled row takes this model's
        // title, click handler and cell list.
        TextView cat_block_title_textview = (TextView) h.retrieveView(R.id.navigate_block_title_textview);
        cat_block_title_textview.setText(item.name);
        GridView cat_block_gridview = (GridView) h.retrieveView(R.id.navigate_block_gridview);
        cat_block_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                ModelDataListItem modelDataListItem = (ModelDataListItem) view
                        .findViewById(R.id.cell_image).getTag();
                // Built as side item id, model id and cell id, e.g. "0_12_34" when no side item is
                // set, the model id is 12 and the cell id is 34.
                String trackStr = String.format("%s_%s_%s",
                        String.valueOf(getSideBlockListItem().id), String.valueOf(item.id),
                        String.valueOf(modelDataListItem.id));
                // Row position, then cell position, e.g. "2_5" for the sixth cell of the third
                // row.
                String indexStr = String.format("%d_%d", position, itemPosition);
                String spmc = "";
                // A cat click is tracked by the bare event name; any other type, brand here,
                // appends name, contentId, index and type parameters.
                if (item.type.compareToIgnoreCase("cat") == 0)
                    spmc = "CLICK_CATEGORY_CAT";
                else
                    spmc = "CLICK_CATEGORY_BRAND&name=" + modelDataListItem.name
                            + "&contentId=" + trackStr + "&index=" + indexStr + "&type="
                            + item.type;
                TMUserTrack.buttonClick(spmc);
                // A cell with an empty URL is tracked but opens nothing.
                if (!TextUtils.isEmpty(modelDataListItem.url)) {
                    openUrl(modelDataListItem.url);
                }
            }
        });
        ((CommonAdapter<ModelDataListItem>) cat_block_gridview.getAdapter())
                .replaceAll(item.list);
        return result;
    }

    private View getChannelBlockView(View convertView, ViewGroup parent, final int position) {
        final Model item = getItem(position);
        View view = convertView;
        final ViewHolderHelper h;
        if (null == convertView) {
            h = new ViewHolderHelper();
            view = inflater.inflate(R.layout.category_channel_block, parent, false);
            h.putViewIn(R.id.navigate_channel_block, view);
            h.putViewIn(R.id.navigate_channel_block_title, view);
            view.setTag(h);
        } else {
            h = (ViewHolderHelper) view.getTag();
        }
        // Without a usable first entry, the row is returned as inflated or as recycled, with no
        // colors, title or listener updated.
        if (item.list == null || item.list.isEmpty() || item.list.get(0) == null)
            return view;
        // Only the first entry of the list is shown as the channel tile.
        final ModelDataListItem modelDataListItem = item.list.get(0);
        View channelBlock = h.retrieveView(R.id.navigate_channel_block);
        // The entry's color is prefixed with "#", e.g. "FF5000" becomes "#FF5000";
        // Color.parseColor throws IllegalArgumentException on a malformed value.
        channelBlock.setBackgroundColor(Color.parseColor("#" + modelDataListItem.color));
        channelBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(modelDataListItem.url);
                // Unlike the grid cells, the tile opens its URL before tracking and does so
                // without checking for an empty URL. The cell index is 0 because a channel row
                // shows one entry.
                String trackStr = String.format("%s_%s_%s", getSideBlockListItem().id,
                        String.valueOf(item.id),
                        String.valueOf(modelDataListItem.id));
                String indexStr = String.format("%d_%d", position, 0);
                String spmc = "CLICK_CATEGORY_CHANNEL&name=" + item.name + "&contentId="
                        + trackStr + "&index=" + indexStr + "&type=" + item.type;
                TMUserTrack.buttonClick(spmc);
            }
        });
        // A name shorter than four characters is shown whole, and a missing name as empty. For example,
        // "ABCDEF" shows as "ABCD" over "EF".
        TextView titleTextView = (TextView) h
                .retrieveView(R.id.navigate_channel_block_title);
        // The channel title is broken onto two lines after its first four characters
        String channelName = null == modelDataListItem.name ? "" : modelDataListItem.name;
        titleTextView.setText(channelName.length() < 4 ? channelName
                : channelName.substring(0, 4) + "\n" + channelName.substring(4));
        titleTextView.setTextColor(Color.parseColor("#" + modelDataListItem.color));
        return view;
    }

    final void openUrl(final String url) {
        // The URL is handed to the navigator's "webview" target, and the intent is started from
        // the adapter's context.
        Intent intent = NavigatorUtils.createIntent(context, "webview", ParamMap.of("url", url));
        context.startActivity(intent);
    }

}
