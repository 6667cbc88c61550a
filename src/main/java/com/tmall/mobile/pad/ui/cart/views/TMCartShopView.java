/*
 * Renders one shop header row in the cart from a ShopCell: the shop name, an optional host tag
 * icon, a promotion line, a get-coupon link and a shop-wide checkbox. setComponent unpacks the
 * cell into its shop, promotion and bonus parts and fills each widget from them. The cached
 * ShopComponent is shared by the checkbox listener and the click handler. Checking the box writes
 * the state back into the component. Tapping the name or coupon link reports a GO_TO_SHOP or
 * GET_COUPON action to the shared TMCartContext.
 */
package com.tmall.mobile.pad.ui.cart.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.cart.TMCartContext;
import com.tmall.mobile.pad.ui.cart.views.util.TMGroupHost;
import com.tmall.mobile.pad.ui.cart.views.util.TMViewUtil;
import com.tmall.mobile.pad.widget.TMCheckbox;

import java.util.List;

import unnamed.Component;
import unnamed.PromotionComponent;
import unnamed.ShopBonusComponent;
import unnamed.ShopComponent;
import unnamed.ShopCell;

public class TMCartShopView extends TMCartView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TMCheckbox checkAll;
    private TextView shopName;
    private TextView shopDesc;
    private ImageView shopTag;
    private TextView couponView;

    /**
     * The cell passed to setComponent and the shop part taken from it; both stay null until
     * setComponent runs, so the handlers check shopComponent before use.
     */
    private ShopCell groupComponent;
    private ShopComponent shopComponent;

    public TMCartShopView(Context context) {
        this(context, null);
    }

    public TMCartShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.tm_cart_view_shop, this);

        checkAll = (TMCheckbox) root.findViewById(R.id.check_all);
        shopName = (TextView) root.findViewById(R.id.shop_name);
        shopDesc = (TextView) root.findViewById(R.id.shop_desc);
        shopTag = (ImageView) root.findViewById(R.id.shop_tag);
        couponView = (TextView) root.findViewById(R.id.get_coupon);

        checkAll.setOnCheckedChangeListener(this);
        shopName.setOnClickListener(this);
        couponView.setOnClickListener(this);

        // Grows the checkbox hit area by 24 dp on each side; the helper posts to the parent, so it
        // takes effect after the first layout pass.
        TMViewUtil.increaseTouchArea(getContext(), checkAll, 24);
    }

    @Override
    public void setComponent(Component component) {
        // Only a ShopCell is accepted; null or any other type throws IllegalArgumentException
        // before any widget is touched.
        if (component == null) {
            throw new IllegalArgumentException("component can't be null");
        } else if (!(component instanceof ShopCell)) {
            throw new IllegalArgumentException("Wrong component type : " + component.getClass().getName() + "; " + ShopComponent.class.getName() + " expected");
        }

        groupComponent = (ShopCell) component;
        shopComponent = groupComponent.getShopComponent();

        this.setShopComponent(shopComponent);
        // A null promotion part leaves the description line as it was, while a null bonus part
        // hides the coupon link.
        this.setPromotionComponent(groupComponent.getPromotionComponent());
        this.setShopBonusComponent(groupComponent.getShopBonusComponent());

    }

    private void setShopComponent(ShopComponent shopComponent) {
        if (shopComponent == null) {
            throw new IllegalArgumentException("component can't be null");
        }

        // The shop name wins over the title; if both are empty the TextView keeps its previous
        // text.
        if (!TextUtils.isEmpty(shopComponent.getShopName())) {
            shopName.setText(shopComponent.getShopName());
        } else if (!TextUtils.isEmpty(shopComponent.getTitle())) {
            shopName.setText(shopComponent.getTitle());
        }

        if (shopComponent.isShowCheckBox()) {
            checkAll.setVisibility(View.VISIBLE);
        } else {
            checkAll.setVisibility(View.GONE);
        }

        // Goes through setStateChecked so that showing the model's state does not echo back into
        // shopComponent.setChecked.
        this.setStateChecked(shopComponent.isChecked());

        // The host is compared case-insensitively, so "hk" matches HK; each of HK, SM and YY gets
        // its own drawable, and any other or empty host hides the tag.
        if (!TextUtils.isEmpty(shopComponent.getShopHost())) {
            if (shopComponent.getShopHost().equalsIgnoreCase(TMGroupHost.HK.getHostString())) {
                shopTag.setVisibility(View.VISIBLE);
                shopTag.setImageResource(R.drawable.tm_cart_ic_guoji);
            } else if (shopComponent.getShopHost().equalsIgnoreCase(TMGroupHost.SM.getHostString())) {
                shopTag.setVisibility(View.VISIBLE);
                shopTag.setImageResource(R.drawable.tm_cart_ic_chaoshi);
            } else if (shopComponent.getShopHost().equalsIgnoreCase(TMGroupHost.YY.getHostString())) {
                shopTag.setVisibility(View.VISIBLE);
                shopTag.setImageResource(R.drawable.tm_cart_ic_yiyao);
            } else {
                shopTag.setVisibility(View.GONE);
            }
        } else {
            shopTag.setVisibility(View.GONE);
        }
    }

    /**
     * Titles are joined with single spaces, so ["A", "B"] shows "A B"; a null or empty list hides
     * the line.
     */
    private void setPromotionComponent(PromotionComponent promotionComponent) {
        if (promotionComponent != null) {
            StringBuilder promotionStringBuilder = new StringBuilder();
            List<String> promotionTextList = promotionComponent.getTitles();
            if (promotionTextList != null) {
                for (int j = 0; j < promotionTextList.size(); j++) {
                    promotionStringBuilder.append(promotionTextList.get(j));
                    if (j < promotionTextList.size() - 1) {
                        promotionStringBuilder.append(" ");
                    }
                }
            }
            if (!TextUtils.isEmpty(promotionStringBuilder)) {
                shopDesc.setVisibility(VISIBLE);
                shopDesc.setText(promotionStringBuilder);
            } else {
                shopDesc.setVisibility(GONE);
            }
        }
    }

    /**
     * The link is visible only when a bonus part exists and reports a coupon.
     */
    private void setShopBonusComponent(ShopBonusComponent shopBonusComponent) {
        if (shopBonusComponent == null) {
            couponView.setVisibility(View.GONE);
        } else {
            couponView.setVisibility(shopBonusComponent.isHasCoupon() ? View.VISIBLE : View.GONE);
        }
    }

    private void setStateChecked(boolean isChecked) {
        // The listener is detached around the programmatic change so that onCheckedChanged fires
        // only for user taps.
        checkAll.setOnCheckedChangeListener(null);
        checkAll.setChecked(isChecked);
        checkAll.setOnCheckedChangeListener(this);
    }

    /**
     * Forwards user toggles of the shop checkbox to the shop component.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (shopComponent != null) {
            shopComponent.setChecked(isChecked, "YOUR_TTID");
        }
    }

    @Override
    public void onClick(View v) {
        // The shop action fires only with a non-empty shop id, which is passed as the action
        // argument.
        if (v.getId() == R.id.shop_name) {
            if (shopComponent != null && !TextUtils.isEmpty(shopComponent.getShopId())) {
                cartContext.onAction(TMCartContext.Action.GO_TO_SHOP, shopComponent, shopComponent.getShopId());
            }
        } else if (v.getId() == R.id.get_coupon) {
            // The coupon action carries the shop component and no extra argument.
            cartContext.onAction(TMCartContext.Action.GET_COUPON, shopComponent, null);
        }
    }
}
