/*
 * A shop sidebar that shows a shop's header (title, logo, background image, service ratings,
 * location), a collect button and a category list, all driven by events on the message bus. A
 * LoadShopInfo event starts a ShopInfoBiz request. Its response fills every view, resets the
 * collect state and replaces the categories. A later item-list response fills in the category
 * total once. Favorite responses and a specific error update the collect state. Clicks on
 * categories post LoadItemByCat with the stored sellerId. The order matters: onAttach creates the
 * biz objects, onCreate creates the adapter, and onCreateView binds the views that the response
 * handlers write to.
 */
package com.tmall.mobile.pad.ui.shop.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.images.CrossImage;
import com.tmall.mobile.pad.common.perftrack.TMPerformanceTrack;
import com.tmall.mobile.pad.ui.TMBaseFragment;
import com.tmall.mobile.pad.ui.shop.biz.ShopFavBiz;
import com.tmall.mobile.pad.ui.shop.biz.ShopInfoBiz;
import com.tmall.mobile.pad.ui.shop.event.LoadItemByCat;
import com.tmall.mobile.pad.ui.shop.event.LoadShopInfo;
import com.tmall.mobile.pad.ui.shop.widget.ShopDSRRating;
import com.tmall.mobile.pad.utils.ViewHelper;
import com.tmall.mobile.pad.widget.mui.IconFontTextView;

import java.util.Collections;
import java.util.Set;

import cyvolor.com.taobao.client.favorite.manage.ComTaobaoClientFavoriteManageResponseData;
import cyvolor.com.taobao.search.api.getShopItemList.ComTaobaoSearchApiGetShopItemListResponseData;
import cyvolor.mtop.taobao.shopInfoService.getShopInfo.MtopTaobaoShopInfoServiceGetShopInfoResponseData;
import cyvolor.mtop.taobao.shopInfoService.getShopInfo.MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem;

import com.facebook.common.internal.Sets;
import unnamed.ErrorEvent;

public class ShopSideBarFragment extends TMBaseFragment {

    private static final String logTag = ShopSideBarFragment.class.getSimpleName();
    
    // Municipalities: the city name alone is shown, without the province
    private static final Set<String> directCityNames = Collections
            .unmodifiableSet(Sets.newHashSet(new String[]{"北京", "重庆", "天津", "上海"}));
    
    private ShopInfoBiz shopInfoBiz = null;
    
    /**
     * Both ids stay -1 until the first shop-info response arrives; the response handler is the
     * only place either is assigned.
     */
    long sellerId = -1;
    long shopId = -1;
    
    /**
     * Set to the shop's background URL, or to null when the shop has none.
     */
    private String backImageUrl = "";
    private TextView titleText;
    private SimpleDraweeView shopImageView;
    ViewGroup infoContainer;
    private SimpleDraweeView backgroundImageView;
    ImageView expandIcon;
    View dsrBriefView;
    View dsrDetailView;
    
    /**
     * Whether the detailed rating panel is open; the expand-arrow click flips it and each
     * shop-info response resets it to false.
     */
    boolean expanded = false;
    
    private TextView serviceScoreText;
    private TextView merchandiseScoreText;
    private TextView consignmentScoreText;
    private ShopDSRRating descRating;
    private ShopDSRRating serviceRating;
    private ShopDSRRating consignRating;
    private TextView locationText;
    
    private IconFontTextView collectIcon;
    private TextView collectText;
    
    private View collectButton;

    ShopFavBiz favBiz = null;
    
    /**
     * Mirrors the collect state currently shown; a click requests the opposite of it.
     */
    boolean collected = false;
    
    private ExpandableListView categoryList;
    ShopCategoryAdapater categoryAdapter;
    
    public void onEvent(LoadShopInfo e) {
        // A new request is made only for a shop id other than the one last loaded. Because shopId
        // changes only when a response lands, a second event for the same shop before that still
        // requests again.
        if (shopInfoBiz != null && shopId != e.shopId) {
            shopInfoBiz.cancel();
            // Starts a timing entry that popProcess in the response handler closes with the same
            // id, page and label.
            TMPerformanceTrack.pushProcess(65184, "Page_Shop", "RequestTime", null);
            shopInfoBiz.getShop(e.shopId, e.shopParam, e.extraParam);
        }
        // A pending favorite call is cancelled on every LoadShopInfo, even when the shop is
        // unchanged.
        if (favBiz != null) {
            favBiz.cancel();
        }
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both biz objects are given the fragment's messageBus; their results come back as the
        // response and error events handled below.
        shopInfoBiz = new ShopInfoBiz(messageBus);
        favBiz = new ShopFavBiz(messageBus);
    }

    @Override
    public void onDetach() {
        // Nulling after cancel makes onEvent skip requests once the fragment is detached.
        if (shopInfoBiz != null) {
            shopInfoBiz.cancel();
            shopInfoBiz = null;
        }
        if (favBiz != null) {
            favBiz.cancel();
            favBiz = null;
        }
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, so the list can be bound to an existing adapter.
        categoryAdapter = new ShopCategoryAdapater(getActivity());
    }

    public void onEventMainThread(MtopTaobaoShopInfoServiceGetShopInfoResponseData e) {
        TMPerformanceTrack.popProcess(65184, "Page_Shop", "RequestTime", null);
        // Stored so that later category clicks and collect clicks refer to this shop.
        sellerId = e.shopDetail.sellerId;
        shopId = e.shopDetail.id;
        titleText.setText(e.shopDetail.title);
        if (!TextUtils.isEmpty( e.shopDetail.picUrl)) {
            shopImageView.setImageURI(Uri.parse(CrossImage.aliCDNImageSuffix(getActivity(),
                    e.shopDetail.picUrl)));
        }
        // Without a background image the view falls back to the same bundled resource URI that
        // onCreateView shows at first.
        if (!TextUtils.isEmpty(e.shopDetail.backImg)) {
            backImageUrl = e.shopDetail.backImg;
            backgroundImageView.setImageURI(Uri.parse(CrossImage.aliCDNImageSuffix(getActivity(),
                    backImageUrl)));
        } else {
            backImageUrl = null;
            backgroundImageView.setImageURI(Uri.parse("res:///2130837655"));
        }
        // With hideDsr all three rating views are hidden and the container shrinks to its smallest
        // height. Otherwise the panel is reset to the collapsed brief state. clearAnimation is
        // needed because the arrow's fill-after rotation would otherwise leave it turned.
        if (e.shopDetail.hideDsr == true) {
            expandIcon.setVisibility(View.GONE);
            dsrBriefView.setVisibility(View.GONE);
            dsrDetailView.setVisibility(View.GONE);
            infoContainer.getLayoutParams().height = getResources().getDimensionPixelSize(
                    R.dimen.tm_shop_info_hide_height);
        } else {
            expanded = false;
            expandIcon.clearAnimation();
            expandIcon.setVisibility(View.VISIBLE);
            dsrBriefView.setVisibility(View.VISIBLE);
            dsrDetailView.setVisibility(View.GONE);
            infoContainer.getLayoutParams().height = getResources().getDimensionPixelSize(
                    R.dimen.tm_shop_info_brief_height);
        }
        
        // The text views take the raw strings, while the rating widgets need floats.
        merchandiseScoreText.setText(e.shopDetail.shopDSRScore.merchandisScore);
        serviceScoreText.setText(e.shopDetail.shopDSRScore.serviceScore);
        consignmentScoreText.setText(e.shopDetail.shopDSRScore.consignmentScore);
        
        // Everything is in one try block, so the first unparsable value stops the rest. For
        // example, a non-numeric mg leaves descRating with its new rating but no peer gap, and the
        // other two ratings keep their previous values.
        try {
            descRating.setRating(Float.parseFloat(e.shopDetail.shopDSRScore.merchandisScore));
            descRating.setPeerGap(Float.parseFloat(e.shopDetail.shopDSRScore.mg));
            serviceRating.setRating(Float.parseFloat(e.shopDetail.shopDSRScore.serviceScore));
            serviceRating.setPeerGap(Float.parseFloat(e.shopDetail.shopDSRScore.sg));
            consignRating.setRating(Float.parseFloat(e.shopDetail.shopDSRScore.consignmentScore));
            consignRating.setPeerGap(Float.parseFloat(e.shopDetail.shopDSRScore.cg));
        } catch (Exception ex) {
            Log.e(logTag, ex.getMessage(), ex);
        }
        
        // A city in the set is shown alone: city "上海" gives "上海". Any other city is preceded by
        // its province and a space: prov "浙江", city "杭州" gives "浙江 杭州".
        if (directCityNames.contains(e.shopDetail.city)) {
            locationText.setText(e.shopDetail.city);
        } else {
            locationText.setText(String.format("%s %s", e.shopDetail.prov,
                    e.shopDetail.city));
        }
        
        updateCollectState(e.shopDetail.isCollect);
        
        // -1 marks the total as unknown, so the next item-list response is allowed to fill it for
        // this shop.
        categoryAdapter.totalCount = -1;
        categoryAdapter.setCats(e.cat.cats);
        
    }

    public void onEventMainThread(ComTaobaoSearchApiGetShopItemListResponseData e) {
        // Only the first item-list response with items after a shop-info load sets the total;
        // later ones are ignored until totalCount is reset. If parsing fails the value stays -1,
        // so a later response gets another try.
        if (e != null && e.itemsArray != null && categoryAdapter.totalCount < 0) {
            try {
                categoryAdapter.totalCount = Integer.parseInt(e.totalResults);
                categoryAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                Log.e(logTag, ex.getMessage(), ex);
            }
        }
    }

    public void onEventMainThread(ComTaobaoClientFavoriteManageResponseData e) {
        if (e == null) {
            return;
        }
        // Any non-null favorite response flips the state. This relies on the request having asked
        // for !collected, as the collect button's click does.
        updateCollectState(!collected);
    }

    public void onEventMainThread(ErrorEvent e) {
        // Errors without a message cannot be matched and are ignored.
        if (e == null || e.getThrowable() == null || e.getThrowable().getMessage() == null) {
            return;
        }
        // An error whose message contains this fixed text is taken to mean the shop is already
        // collected, so the button shows the collected state. All other errors are left to other
        // handlers.
        if (e.getThrowable().getMessage().contains("您已经收藏过了")) {
            updateCollectState(true);
        }
    }
    
    /**
     * Sets the flag and then draws the filled icon in the collected color, or the outline icon in
     * white, with the matching label.
     */
    protected void updateCollectState(boolean isCollect) {
        collected = isCollect;
        if (collected) {
            collectIcon.setText(R.string.iconfont_shoucangfill);
            collectIcon.setTextColor(getResources().getColor(R.color.shop_collected_color));
            collectText.setText(R.string.shop_collected_btn);
        } else {
            collectIcon.setText(R.string.iconfont_shoucang2);
            collectIcon.setTextColor(Color.WHITE);
            collectText.setText(R.string.shop_collect_btn);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_sidebar, container, false);
        
        titleText = (TextView) ViewHelper.findViewById(view, R.id.shop_sidebar_title);
        shopImageView = (SimpleDraweeView) ViewHelper.findViewById(view, R.id.shop_image_view);
        infoContainer = (ViewGroup) ViewHelper.findViewById(view, R.id.shop_info_container);
        backgroundImageView = (SimpleDraweeView) ViewHelper.findViewById(view, R.id.shop_info_bg);
        // A focus point of (0.5, 0) keeps the horizontal center and the top edge when the image is
        // cropped.
        backgroundImageView.getHierarchy().setActualImageFocusPoint(new PointF(0.5f, 0.0f));
        // A bundled image is shown until a shop-info response supplies a background.
        backgroundImageView.setImageURI(Uri.parse("res:///2130837655"));
        expandIcon = (ImageView) ViewHelper.findViewById(view, R.id.shop_info_expand);
        dsrBriefView = ViewHelper.findViewById(view, R.id.shop_dsr_brief);
        dsrDetailView = ViewHelper.findViewById(view, R.id.shop_dsr_detail);
        serviceScoreText = (TextView) ViewHelper.findViewById(view, R.id.serviceScore);
        merchandiseScoreText = (TextView) ViewHelper.findViewById(view, R.id.merchandisScore);
        consignmentScoreText = (TextView) ViewHelper.findViewById(view, R.id.consignmentScore);
        descRating = (ShopDSRRating) ViewHelper.findViewById(view, R.id.shop_desc_rating);
        serviceRating = (ShopDSRRating) ViewHelper.findViewById(view, R.id.shop_service_rating);
        consignRating = (ShopDSRRating) ViewHelper.findViewById(view, R.id.shop_consig_rating);
        locationText = (TextView) ViewHelper.findViewById(view, R.id.shop_info_location);
        collectIcon = (IconFontTextView) ViewHelper.findViewById(view, R.id.shop_collect_icon);
        collectText = (TextView) ViewHelper.findViewById(view, R.id.shop_collect_text);
        
        collectButton = ViewHelper.findViewById(view, R.id.shop_collect);
        collectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Asks for the opposite of the current state; the view changes only when the
                // favorite response or the "already collected" error arrives.
                favBiz.changeShopFav(shopId, !collected);
            }
        });
        
        categoryList = (ExpandableListView) ViewHelper.findViewById(view, R.id.shop_category_list);
        categoryList.setAdapter(categoryAdapter);
        // Passing null removes the default group arrow.
        categoryList.setGroupIndicator(null);
        // The first group starts expanded.
        categoryList.expandGroup(0);
        categoryList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                    long id) {
                // Only groups that are category items post a load. Any other group object just
                // updates selection and expansion.
                Object obj = categoryAdapter.getGroup(groupPosition);
                if (obj instanceof MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem) {
                    if (messageBus != null) {
                        messageBus.post(new LoadItemByCat(sellerId,
                                (MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem) obj));
                    }
                }
                categoryAdapter.selectedGroup = groupPosition;
                // A child index of -1 marks the group itself as the selection.
                categoryAdapter.selectedChild = -1;
                
                // Keep only the clicked group open
                if (categoryAdapter.cats != null) {
                    // The loop runs over cats.size() + 1 group indices, one more than there
                    // are categories, so every group other than the clicked one is collapsed.
                    for (int idx = 0; idx < 1 + categoryAdapter.cats.size(); idx++) {
                        if (idx != groupPosition) {
                            parent.collapseGroup(idx);
                        }
                    }
                }
                
                // Toggles the clicked group. Returning true marks the click as handled, so the
                // list does not also run its own expand or collapse.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    parent.expandGroup(groupPosition, true);
                }
                return true;
            }
        });
        categoryList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                    int childPosition, long id) {
                Object obj = categoryAdapter.getChild(groupPosition, childPosition);
                if (obj instanceof MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem) {
                    if (messageBus != null) {
                        messageBus.post(new LoadItemByCat(sellerId,
                                (MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem) obj));
                    }
                }
                categoryAdapter.selectedGroup = groupPosition;
                categoryAdapter.selectedChild = childPosition;
                // Redraws rows so the new selection is shown. Returning false leaves the list's
                // default child-click handling in place.
                categoryAdapter.notifyDataSetChanged();
                
                return false;
            }
        });
        
        expandIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RotateAnimation ra;
                // Expanding rotates the arrow from 0 to 180 degrees about its center, shows the
                // detail panel and uses the detail height. Collapsing reverses each of these back
                // to the brief panel and height.
                expanded = !expanded;
                if (expanded) {
                    ra = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, 
                            Animation.RELATIVE_TO_SELF, 0.5f); 
                    dsrDetailView.setVisibility(View.VISIBLE);
                    dsrBriefView.setVisibility(View.GONE);
                    infoContainer.getLayoutParams().height = getResources()
                            .getDimensionPixelSize(R.dimen.tm_shop_info_detail_height);
                } else {
                    ra = new RotateAnimation(180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, 
                            Animation.RELATIVE_TO_SELF, 0.5f); 
                    dsrBriefView.setVisibility(View.VISIBLE);
                    dsrDetailView.setVisibility(View.GONE);
                    infoContainer.getLayoutParams().height = getResources()
                            .getDimensionPixelSize(R.dimen.tm_shop_info_brief_height);
                }
                ra.setRepeatCount(0);
                ra.setFillEnabled(true); // 设置保持动画最后的状态
                ra.setFillAfter(true); // 设置保持动画最后的状态
                // Duration of 200 ms; with the fill flags above, the arrow stays at its end angle
                // until the next click or until clearAnimation is called.
                ra.setDuration(200); 
                expandIcon.startAnimation(ra);
            }
        });
        
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
}
