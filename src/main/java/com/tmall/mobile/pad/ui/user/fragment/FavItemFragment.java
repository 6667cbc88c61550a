/*
 * Favorites list for items. Each row shows the title, a square picture and the price with a yen
 * sign, and tapping a row opens that item's detail page by its numeric id. Paging comes from
 * FavFragment; this class picks the item-list request.
 */
package com.tmall.mobile.pad.ui.user.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.images.CrossImage;
import com.tmall.mobile.pad.ui.user.data.FavInfo;
import com.tmall.mobile.pad.utils.TMNaviHelper;

import it.sephiroth.android.library.widget.AdapterView;

import cyvolor.com.taobao.client.favorite.manage.ComTaobaoClientFavoriteManageResponse;

import com.squareup.picasso.Picasso;
import unnamed.ItemListAdapter;
import unnamed.ItemViewHelper;

public class FavItemFragment extends FavFragment implements AdapterView.OnItemClickListener {
    int picSize;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read in onAttach, before onActivityCreated builds the adapter, so bindItem has the size
        // when rows bind.
        picSize = getResources().getDimensionPixelSize(R.dimen.fav_item_pic_size);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView.setText(R.string.tips_fav_item_empty);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected ItemListAdapter<FavInfo> createAdapter() {
        return new ItemListAdapter<FavInfo>(getActivity(), R.layout.list_item_fav_item) {
            @Override
            protected void bindItem(ItemViewHelper helper, FavInfo item) {
                helper.setText(R.id.item_name, item.title);
                // The URL is passed through CrossImage.aliCDNImageSuffix, and the image is resized
                // to picSize on both sides.
                Picasso.with(context).load(CrossImage.aliCDNImageSuffix(getActivity(), item.picUrl)).resize(picSize, picSize).into((ImageView) helper.getView(R.id.pic_view));
                helper.setText(R.id.item_price, "￥" + item.price);
            }
        };
    }

    @Override
    protected void loadNextPage() {
        // The base call passes pagingParam to biz.add first; loadItems and into then run on that
        // same biz.
        super.loadNextPage();
        biz.loadItems().into(ComTaobaoClientFavoriteManageResponse.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail page is opened by itemNumId, not infoId.
        FavInfo item = adapter.getItem(position);
        TMNaviHelper.viewDetail(getActivity(), item.itemNumId);
    }
}
