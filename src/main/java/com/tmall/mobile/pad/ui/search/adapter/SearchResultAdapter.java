/*
 * Binds each search hit to a grid cell, filling its picture, title, price and monthly sales from
 * the SearchItem.
 */
package com.tmall.mobile.pad.ui.search.adapter;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.images.CrossImage;

import cyvolor.mtop.tmall.search.searchItems.SearchItem;

import unnamed.BaseItemAdapter;
import unnamed.ItemViewHelper;

public class SearchResultAdapter extends BaseItemAdapter<SearchItem> {

    public SearchResultAdapter(Context context) {
        super(context, R.layout.search_list_item_search_result);
    }

    @Override
    protected void bindItem(ItemViewHelper holder, SearchItem t) {
        SimpleDraweeView picView = (SimpleDraweeView) holder.getView(R.id.pic_view);
        // The item's image URL is passed through CrossImage with the context, and the returned
        // string is what gets parsed and loaded.
        String formatUrl = CrossImage.aliCDNImageSuffix(context, t.img);
        Uri uri = Uri.parse(formatUrl);
        picView.setImageURI(uri);
        holder.setText(R.id.title_view, t.title);
        // Price and sales are placed into format strings from resources, so the wording around
        // each number lives in string resources.
        holder.setText(R.id.discounted_price_view, String.format(context.getString(R.string.searched_item_price), t.price));
        holder.setText(R.id.month_sale_view, String.format(context.getString(R.string.searched_item_month_sales), t.sold));
    }

}
