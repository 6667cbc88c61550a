/*
 * Renders one order line from a composite component that bundles item, item-info, pay and quantity
 * parts. updateComponent caches the four parts in fields and shows the invalid reason. It then
 * fills picture, title, sku, icons and price from the info part, sum price and weight from the pay
 * part, binds the quantity picker and finally applies visibility. The price line is built from two
 * fields, price and quantity, so updateItemInfo and updateItemPay both redraw it. Gift items show
 * 0.00 for unit and sum price whatever the components hold.
 */
package com.tmall.mobile.pad.ui.order.views.biz;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.order.co.ItemSyntheticComponent;
import com.tmall.mobile.pad.ui.order.views.TMComponentView;
import com.tmall.mobile.pad.ui.order.views.TMDisplayer;
import com.tmall.mobile.pad.widget.QuantityPicker;
import com.tmall.mobile.pad.widget.QuantityPicker.OnQuantityChangedListener;

import java.util.List;

import unnamed.ComponentStatus;
import unnamed.CartItemComponent;
import com.squareup.picasso.Picasso;
import unnamed.ItemIcons;
import unnamed.ItemInfoComponent;
import unnamed.ItemPayComponent;
import unnamed.QuantityComponent;

public class TMItemInfoView extends TMComponentView<ItemSyntheticComponent> {

    private ImageView picView;
    private ImageView activityIconView;
    private ImageView giftIconView;
    private TextView titleView;
    private TextView priceQuantityView;
    private TextView skuView;
    private TextView sumPriceView;
    private TextView weightView;
    private TextView invalidReasonView;

    private QuantityPicker quantityPicker;

    private LinearLayout iconsLayout;

    /**
     * These parts are refreshed at the start of every updateComponent, and the other methods read
     * them on the assumption that this has already run.
     */
    private CartItemComponent itemComponent;

    private ItemInfoComponent itemInfoComponent;

    private ItemPayComponent payComponent;

    /**
     * Price and quantity persist between calls so that either update method can rebuild the
     * combined price line.
     */
    private String price;
    private String quantity;

    QuantityComponent quantityComponent;

    public TMItemInfoView(Context context) {
        super(context);
        setupStyle();
    }

    private void setupStyle() {

        View convertView = LayoutInflater.from(getContext()).inflate(
                R.layout.order_item_info, this);

        int def = getResources().getDimensionPixelSize(
                R.dimen.default_text_size_large);
        setPadding(def, def, def, def);

        setOrientation(LinearLayout.VERTICAL);

        picView = (ImageView) convertView.findViewById(R.id.order_item_img);
        activityIconView = (ImageView) convertView
                .findViewById(R.id.order_item_activity_icon);
        titleView = (TextView) convertView.findViewById(R.id.order_item_title);
        priceQuantityView = (TextView) convertView
                .findViewById(R.id.order_item_price_quantity);
        skuView = (TextView) convertView.findViewById(R.id.order_item_sku);
        giftIconView = (ImageView) convertView.findViewById(R.id.order_item_gift);
        sumPriceView = (TextView) convertView
                .findViewById(R.id.order_item_sum_price);
        weightView = (TextView) convertView.findViewById(R.id.order_item_weight);
        invalidReasonView = (TextView) convertView
                .findViewById(R.id.order_item_invalid_reason);
        quantityPicker = (QuantityPicker) convertView
                .findViewById(R.id.order_item_quantity);
        iconsLayout = (LinearLayout) convertView.findViewById(R.id.order_icons_layout);
    }

    @Override
    public void updateComponent() {
        itemComponent = component.getItemComponent();
        itemInfoComponent = component.getItemInfoComponent();
        payComponent = component.getItemPayComponent();
        quantityComponent = component.getmQuantityComponent(); 
        String reason = null;
        // Valid items pass null. Invalid items pass their reason, or an empty string when the
        // reason is missing.
        if (!itemComponent.isValid()) {
            reason = TextUtils.isEmpty(itemComponent.getReason()) ? "" : itemComponent.getReason();
        }

        TMDisplayer.displayText(reason,
                invalidReasonView);

        // Order matters. updateItemInfo formats the price line with the quantity left from the
        // previous update, null on the first, and updateItemPay then stores the current quantity
        // and redraws the line. bindQuantityPicker makes the picker visible, so updateVisibility
        // must run last to hide or disable it.
        updateItemInfo();
        updateItemPay();
        bindQuantityPicker();
        updateVisibility();
    }

    /**
     * 填充数据
     */
    public void updateItemInfo() {
        String url = itemInfoComponent.getPic();
        // Without a picture URL a bundled drawable is shown. With one, Picasso loads the image
        // into picView.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).load(url)
                    .into(picView);
        } else {
            picView.setImageResource(R.drawable.tmall_order_icon_act);
        }

        TMDisplayer.displayText(itemInfoComponent.getTitle(), titleView);
        TMDisplayer.displayText(itemInfoComponent.getSkuInfo(), skuView);
        updatePriceQuantity();
        // The gift icon is set only for gifts; for other items this view is not touched here.
        if(itemInfoComponent.isGift()){
            TMDisplayer.displayIcon(itemInfoComponent.getGiftIcon(), giftIconView);
        }
        TMDisplayer.displayIcon(itemInfoComponent.getActivityIcon(), activityIconView);
        updateItemIcons(itemInfoComponent.getItemIcons());
    }

    private void updateItemIcons(final ItemIcons icons) {
        final ItemIcons itemIcons = itemInfoComponent.getItemIcons();
        // The icons panel is hidden when the icons or their extension list are null or empty.
        // Otherwise it is cleared first, so a reused view keeps no earlier labels, and one label
        // is added per extension in list order.
        if (itemIcons != null) {
            final List<ItemIcons.IconExt> iconExtList = itemIcons.getIconExtList();
            if(iconExtList != null && iconExtList.size() > 0) {
                iconsLayout.setVisibility(View.VISIBLE);
                iconsLayout.removeAllViews();
                for (final ItemIcons.IconExt iconExt : iconExtList) {
                    TextView textView = createIconView();
                    textView.setText(iconExt.getTitle());
                    iconsLayout.addView(textView);
                }
            }else{
                iconsLayout.setVisibility(View.GONE);
            }
        } else {
            iconsLayout.setVisibility(View.GONE);
        }
    }
    
    private TextView createIconView(){
        TextView textView = new TextView(getContext());
        textView.setTextAppearance(getContext(),R.style.TMTextApprearence_Medium);
        textView.setTextColor(getResources()
                .getColor(R.color.tm_text_content));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimension(R.dimen.tm_text_size_content));
        textView.setSingleLine();
        // The margin adds a small gap below each label.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, getResources()
                .getDimensionPixelSize(R.dimen.tm_element_spacing_small));
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * 填充购买信息修改视图
     */
    public void updateItemPay() {
        // The sum comes from the pay part's price title; setSumPrice overrides it with 0.00 for
        // gifts.
        setSumPrice(payComponent.getPriceTitle());
        quantity = String.valueOf(payComponent.getQuantity());
        updatePriceQuantity();

        String weight = payComponent.getWeight();
        // Example: weight "1.5" shows "1.5 kg", while a null or empty weight passes null.
        TMDisplayer.displayText(
                TextUtils.isEmpty(weight) ? null : weight
                        + " kg",
                weightView);
    }

    private void bindQuantityPicker() {
        // Without a quantity part the picker is hidden and no bounds or value are applied.
        if (quantityComponent == null) {
            quantityPicker.setVisibility(View.GONE);
            return;
        } else {
            quantityPicker.setVisibility(View.VISIBLE);
        }
        // Bounds and step are applied before the quantity value.
        quantityPicker.setMax(quantityComponent.getMax());
        quantityPicker.setMin(quantityComponent.getMin());
        quantityPicker.setStep(quantityComponent.getStep());
        quantityPicker.setQuantity(quantityComponent.getQuantity());

        quantityPicker
                .setOnQuantityChangedListener(new OnQuantityChangedListener() {
                    @Override
                    public void onQuantityChanged(int quantity) {
                        // Reads the quantityComponent field when the change happens, so it writes
                        // to whichever quantity part the latest update stored.
                        quantityComponent.setQuantity(quantity);
                    }
                });
    }

    private void setSumPrice(String sumPrice) {
        if (itemInfoComponent.isGift()) {
            sumPrice = "0.00";
        }
        String sumPricePre = getContext().getString(R.string.str_fmt_order_sum_price);
        String sumPriceVal = sumPricePre + "￥" + sumPrice;
        Spannable sp = new SpannableString(sumPriceVal);
        // The red span starts after the prefix and covers the currency sign and the amount.
        // Example: a 3-character prefix with amount 12.50 gives a 9-character string, and indices
        // 3 through 8 are coloured.
        sp.setSpan(new ForegroundColorSpan(Color.rgb(208, 0, 0)), sumPricePre.length(), sumPriceVal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sumPriceView.setText(sp);
    }

    private void updatePriceQuantity() {
        price = itemInfoComponent.getPrice();
        if (itemInfoComponent.isGift()) {
            price = "0.00";
        }
        // The format string takes the price and then the quantity, both passed as strings.
        String priceQuantityVal = String.format(
                getContext().getString(R.string.str_fmt_order_price_quantity),
                price, quantity);

        priceQuantityView.setText(priceQuantityVal);
    }

    @Override
    protected void updateVisibility() {
        super.updateVisibility();
        setQuantityViewStatus(quantityComponent);
    }

    private void setQuantityViewStatus(QuantityComponent quantityComponent) {
        if (quantityComponent == null) {
            quantityPicker.setVisibility(View.GONE);
        } else {
            // HIDDEN hides the picker, DISABLE keeps it visible but disabled, and any other status
            // shows it enabled.
            if (quantityComponent.getStatus() == ComponentStatus.HIDDEN) {
                quantityPicker.setVisibility(View.GONE);
            } else {
                quantityPicker.setVisibility(View.VISIBLE);
                quantityPicker.setEnabled(quantityComponent.getStatus() != ComponentStatus.DISABLE);
            }
        }
    }
}
