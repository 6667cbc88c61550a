/*
 * Shows the user's favourite shops as a list on top of FavFragment, which supplies emptyView,
 * listView, adapter and biz. Each row shows the shop title and a square thumbnail loaded with
 * Picasso. Tapping a row opens that shop. Each page request first runs the base loadNextPage step
 * and then asks biz for shops, with the reply typed as ComTaobaoClientFavoriteManageResponse.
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

/**
 * 喜欢的店铺
 */
public class FavShopFragment extends FavFragment implements
		AdapterView.OnItemClickListener {

	/**
	 * Side length in pixels of each square thumbnail. It is zero until onAttach reads
	 * fav_item_pic_size, so rows must not bind before the fragment is attached.
	 */
	int itemPicSize;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		itemPicSize = getResources().getDimensionPixelSize(
				R.dimen.fav_item_pic_size);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		emptyView.setText(getString(R.string.tips_fav_shop_empty));

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected ItemListAdapter<FavInfo> createAdapter() {
		return new ItemListAdapter<FavInfo>(
				getActivity(), R.layout.list_item_fav_shop) {
			@Override
			protected void bindItem(ItemViewHelper helper, FavInfo item) {
				helper.setText(R.id.shop_name, item.title);
				// The picUrl is first passed through CrossImage.aliCDNImageSuffix, the placeholder
				// icon shows until the image arrives, and the image is resized to itemPicSize on
				// both sides.
				Picasso
						.with(getActivity())
						.load(CrossImage.aliCDNImageSuffix(getActivity(),
								item.picUrl))
						.placeholder(R.drawable.tm_pic_mode_default_icon)
						.resize(itemPicSize, itemPicSize)
						.into((ImageView) helper.getView(R.id.shop_pic));
			}
		};
	}

	@Override
	protected void loadNextPage() {
		super.loadNextPage();
		biz.loadShops().into(
				ComTaobaoClientFavoriteManageResponse.class);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
							int position, long id) {
		// The clicked position indexes the adapter directly, and the row's infoId is turned into
		// an Integer before the shop page is opened.
		TMNaviHelper
				.enterShop(getActivity(), Integer.valueOf(adapter.getItem(
						position).infoId));
	}

	/**
	 * A cookie refresh leaves this list untouched; it is neither reloaded nor cleared.
	 */
	@Override
	public void onCookieRefreshed() {
	}
}
