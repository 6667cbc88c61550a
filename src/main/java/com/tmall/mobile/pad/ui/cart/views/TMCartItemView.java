/*
 * Renders one cart item row and turns user edits into cart actions. setComponent unpacks an
 * ItemCell and calls one setter per subcomponent. setItemComponent runs first because it sets item
 * and valid, which the later setters read to gray out the picture and to hide the price, weight,
 * quantity and icon areas of invalid items. Quantity changes from the minus and plus buttons, the
 * keyboard Done action or typing pass through quantityWatcher, which clamps the text to min, max
 * and multiple; commitQuantity then sends UPDATE_QUANTITY through cartContext and remembers the
 * previous value so onRollback can restore it. State and promotion badge views are pooled and
 * reused across binds.
 */
package com.tmall.mobile.pad.ui.cart.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.cart.TMCartContext;
import com.tmall.mobile.pad.ui.cart.views.util.TMMetrics;
import com.tmall.mobile.pad.widget.FlowLayout;
import com.tmall.mobile.pad.widget.TMAdaptiveImageView;
import com.tmall.mobile.pad.widget.TMCheckbox;

import java.util.ArrayList;
import java.util.List;

import unnamed.CartPresenter;
import unnamed.Component;
import unnamed.ComponentUtils;
import unnamed.IconInfo;
import unnamed.ItemCell;
import unnamed.ItemComponent;
import unnamed.ItemInfoComponent;
import unnamed.ItemOperateComponent;
import unnamed.ItemPayComponent;
import unnamed.PromotionIconComponent;
import unnamed.QuantityComponent;
import unnamed.SkuComponent;
import unnamed.StateIconComponent;
import unnamed.WeightComponent;

public class TMCartItemView extends TMCartView implements View.OnClickListener, View.OnLongClickListener,
        CompoundButton.OnCheckedChangeListener, CartPresenter.RollbackCallback {

    /**
     * Selects which icon pools and layout params the icon helpers use: STATE for the FlowLayout
     * badge area, PROMOTION for the LinearLayout one.
     */
    enum EIconType {
        STATE, PROMOTION
    }

    private ItemComponent item;

    private TMCheckbox checker;

    private TextView invalidateIcon;

    private ImageView picView;

    private TextView titleView;

    private TextView skuTitleView;

    private FlowLayout stateIconContainer;

    private TextView multipleTitleView;

    private ImageButton quantityMinus;

    private ImageButton quantityPlus;

    EditText quantityEditor;

    private TextView weightView;

    private TextView favorablePriceView;

    private TextView priceView;

    private View priceInfoContainer;

    private LinearLayout promotionIconContainer;

    private TextView recommendedItemView;

    /**
     * Pools of badge views, grown by ensureIconViews and never shrunk; slot i of an image pool and
     * slot i of the matching text pool serve icon i, and at most one of the two is attached per
     * bind.
     */
    private List<TMAdaptiveImageView> stateImageViews;

    private List<TextView> stateTextViews;

    private List<TMAdaptiveImageView> promotionImageViews;

    private List<TextView> promotionTextViews;

    private ItemCell cartItem;

    /**
     * Starts true and changes only when a non-null ItemComponent is bound, so a rebind without one
     * keeps the previous item's value.
     */
    boolean valid = true;

    QuantityComponent quantityComponent;

    /**
     * Quantity held before the last committed change; onRollback writes it back into the
     * component, the item and the editor.
     */
    private long lastQuantity;

    public TMCartItemView(Context context) {
        super(context);
        initViews();
    }

    public TMCartItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View content = inflater.inflate(R.layout.tm_cart_view_item, this);

        checker = (TMCheckbox) content.findViewById(R.id.checker);
        invalidateIcon = (TextView) content.findViewById(R.id.invalidate_icon);
        picView = (ImageView) content.findViewById(R.id.pic);
        titleView = (TextView) content.findViewById(R.id.title);
        skuTitleView = (TextView) content.findViewById(R.id.sku_title);
        stateIconContainer = (FlowLayout) content.findViewById(R.id.state_icon_container);
        multipleTitleView = (TextView) content.findViewById(R.id.multiple_title);
        quantityMinus = (ImageButton) content.findViewById(R.id.quantity_minus);
        quantityPlus = (ImageButton) content.findViewById(R.id.quantity_plus);
        quantityEditor = (EditText) content.findViewById(R.id.quantity_editor);
        weightView = (TextView) content.findViewById(R.id.weight);
        favorablePriceView = (TextView) content.findViewById(R.id.favorable_price_title);
        priceView = (TextView) content.findViewById(R.id.price_title);
        promotionIconContainer = (LinearLayout) content.findViewById(R.id.promotion_icon_container);
        priceInfoContainer = content.findViewById(R.id.price_info_container);
        recommendedItemView = (TextView) content.findViewById(R.id.recommended_item);

        // The row itself handles click and long click, while the checkbox, the quantity buttons
        // and the recommended link have their own listeners; all clicks go through onClick.
        checker.setOnCheckedChangeListener(this);
        quantityMinus.setOnClickListener(this);
        quantityPlus.setOnClickListener(this);
        recommendedItemView.setOnClickListener(this);

        setOnClickListener(this);
        setOnLongClickListener(this);
        invalidateIcon.setOnClickListener(this);

        // The watcher is attached here and temporarily removed wherever the code writes the editor
        // text itself and must not trigger validation.
        quantityEditor.addTextChangedListener(quantityWatcher);

        quantityEditor.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action commits the typed quantity and hides the keyboard;
                // returning true consumes it, and other actions are left to the default editor
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    commitQuantity();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        // Pools start empty; ensureIconViews fills them on first use.
        stateImageViews = new ArrayList<>();
        stateTextViews = new ArrayList<>();
        promotionImageViews = new ArrayList<>();
        promotionTextViews = new ArrayList<>();
    }

    @Override
    public void setComponent(Component component) {
        if (component == null) {
            throw new IllegalArgumentException("component can't be null");
        }

        if (!(component instanceof ItemCell)) {
            throw new IllegalArgumentException("Wrong component type : "
                    + component.getClass().getName() + "; " + ItemComponent.class.getName()
                    + " expected");
        }

        // Order matters below: setItemComponent sets item and valid before the other setters read
        // them, and updateRecommendVisibility needs both, so it runs last.
        cartItem = (ItemCell) component;

        setItemComponent(cartItem.getItemComponent());
        setQuantityComponent(cartItem.getQuantityComponent());
        setItemInfoComponent(cartItem.getItemInfoComponent());
        setSkuComponent(cartItem.getSkuComponent());
        setItemPayComponent(cartItem.getItemPayComponent());
        setWeightComponent(cartItem.getWeightComponent());

        setItemOperateComponent(cartItem.getItemOperateComponent());

        setStateIconComponent(cartItem.getStateIconComponent());
        setPromotionIconComponent(cartItem.getPromotionIconComponent());

        updateRecommendVisibility();
    }

    /**
     * The recommended link appears only for an invalid item whose recommend URL from
     * ComponentUtils is non-empty; valid items always hide it.
     */
    private void updateRecommendVisibility() {
        if (!valid) {
            recommendedItemView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(ComponentUtils.getRecommendUrl(item))) {
                recommendedItemView.setVisibility(View.VISIBLE);
            } else {
                recommendedItemView.setVisibility(View.GONE);
            }
        } else {
            recommendedItemView.setVisibility(View.GONE);
        }
    }

    public void setItemComponent(ItemComponent component) {
        if (component != null) {
            this.item = component;
            valid = this.item.isValid();

            // Invalid items lose the checkbox; for valid items it is then shown only if
            // isShowCheckBox is true.
            checker.setVisibility(valid ? View.VISIBLE : View.GONE);
            if (valid == true) {
                picView.setColorFilter(null);
            } else {
                // A saturation of 0 makes the picture gray; the filter is built only when none is
                // set, so rebinding an invalid item reuses it, and a valid bind clears it.
                if (picView.getColorFilter() == null) {
                    // 灰度处理
                    ColorMatrix cm = new ColorMatrix();
                    cm.setSaturation(0);
                    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                    picView.setColorFilter(filter);
                }
            }
            invalidateIcon.setVisibility(valid ? View.GONE : View.VISIBLE);

            if (valid) {
                checker.setVisibility(item.isShowCheckBox() ? View.VISIBLE : View.GONE);
            }
            // setStateChecked detaches the listener first, so binding the stored checked state
            // does not write it back through onCheckedChanged.
            setStateChecked(component.isChecked());
        }
    }

    private void setItemInfoComponent(ItemInfoComponent component) {
        if (component != null) {
            // An empty picture URL leaves whatever image the view already shows.
            if (!TextUtils.isEmpty(component.getPic())) {
                setImageDrawable(picView, component.getPic());
            }

            if (!TextUtils.isEmpty(component.getTitle())) {
                titleView.setVisibility(VISIBLE);
                titleView.setText(component.getTitle());
            } else {
                titleView.setVisibility(GONE);
            }
        }
    }

    private void setSkuComponent(SkuComponent component) {
        if (component == null) {
            skuTitleView.setVisibility(View.GONE);
        } else {
            // For an invalid item this line shows the reason from item.getCodeMsg(), formatted
            // into tm_cart_invalidate_reason, instead of the SKU title; it still needs a non-null
            // SkuComponent to appear.
            if (!valid) {
                if (!TextUtils.isEmpty(item.getCodeMsg())) {
                    skuTitleView.setVisibility(View.VISIBLE);
                    skuTitleView.setText(String.format(getContext().getString(R.string.tm_cart_invalidate_reason), item.getCodeMsg()));
                } else {
                    skuTitleView.setVisibility(View.GONE);
                }
            } else {
                if (!TextUtils.isEmpty(component.getTitle())) {
                    skuTitleView.setVisibility(View.VISIBLE);
                    skuTitleView.setText(component.getTitle());
                } else {
                    skuTitleView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setQuantityOperatorVisiblity(int visibility) {
        quantityMinus.setVisibility(visibility);
        quantityPlus.setVisibility(visibility);
        quantityEditor.setVisibility(visibility);
    }

    private void setQuantityComponent(QuantityComponent component) {
        if (component == null) {
            setQuantityOperatorVisiblity(View.GONE);
        } else {
            // The component is stored even for invalid items, so the watcher and commit logic
            // always have limits to read.
            this.quantityComponent = component;

            if (!valid) {
                setQuantityOperatorVisiblity(View.GONE);
            } else {
                setQuantityOperatorVisiblity(View.VISIBLE);

                // Detaching the watcher while writing the bound quantity keeps binding from
                // running the clamp logic or showing its toasts.
                quantityEditor.removeTextChangedListener(quantityWatcher);
                quantityEditor.setText("" + component.getQuantity());
                quantityEditor.addTextChangedListener(quantityWatcher);


                boolean enabled = component.isEditable();
                quantityEditor.setEnabled(enabled);

                // Buttons are disabled at the limits: with min 1, max 5 and quantity 1, minus is
                // off and plus is on; both are off when the component is not editable.
                quantityMinus.setEnabled(enabled && component.getQuantity() > component.getMin());
                quantityPlus.setEnabled(enabled && component.getQuantity() < component.getMax());

                // The multiple hint appears only when quantities must move in steps larger than 1.
                if (component.getMultiple() > 1) {
                    multipleTitleView.setVisibility(VISIBLE);
                    multipleTitleView.setText(String.format(
                                    getContext().getString(R.string.tm_cart_quantity_multiple),
                                    component.getMultiple()
                            )
                    );

                } else {
                    multipleTitleView.setVisibility(GONE);
                }
            }
        }
    }

    private void setItemPayComponent(ItemPayComponent component) {
        if (component == null) {
            priceInfoContainer.setVisibility(View.GONE);
        } else {
            if (!valid) {
                priceInfoContainer.setVisibility(View.GONE);
            } else {
                priceInfoContainer.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(component.getFavorablePriceTitle())) {
                    favorablePriceView.setVisibility(VISIBLE);
                    favorablePriceView.setText(component.getFavorablePriceTitle());
                } else {
                    favorablePriceView.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(component.getPriceTitle())) {
                    priceView.setVisibility(VISIBLE);
                    priceView.setText(component.getPriceTitle());
                } else {
                    priceView.setVisibility(GONE);
                }
            }
        }
    }

    private void setWeightComponent(WeightComponent component) {
        if (component == null) {
            weightView.setVisibility(View.GONE);
        } else {
            if (!valid) {
                weightView.setVisibility(View.GONE);
            } else {
                weightView.setVisibility(View.VISIBLE);

                // A valid item with an empty weight title hides the view after all.
                if (!TextUtils.isEmpty(component.getTitle())) {
                    weightView.setVisibility(VISIBLE);
                    weightView.setText(component.getTitle());
                } else {
                    weightView.setVisibility(GONE);
                }
            }
        }
    }

    private void setItemOperateComponent(ItemOperateComponent component) {

    }

    private void setStateIconComponent(StateIconComponent component) {
        if (component == null) {
            stateIconContainer.setVisibility(View.GONE);
        } else {
            if (!valid) {
                stateIconContainer.setVisibility(View.GONE);
            } else {
                stateIconContainer.setVisibility(View.VISIBLE);
                renderIcons(component.getIconList(), stateIconContainer, EIconType.STATE);
            }
        }
    }

    private void setPromotionIconComponent(PromotionIconComponent component) {
        if (component == null) {
            promotionIconContainer.setVisibility(View.GONE);
        } else {
            if (!valid) {
                promotionIconContainer.setVisibility(View.GONE);
            } else {
                promotionIconContainer.setVisibility(View.VISIBLE);
                renderIcons(component.getIconList(), promotionIconContainer, EIconType.PROMOTION);
            }
        }
    }

    /**
     * Rebuilds a badge container from scratch: all children are removed, the pools grow to the
     * icon count, and icon i is filled into pool slot i and added unless it has neither picture
     * nor text. A null or empty list makes the container INVISIBLE, keeping its space, rather than
     * GONE.
     */
    private void renderIcons(List<IconInfo> iconInfos, ViewGroup iconContainer, EIconType type) {
        if (iconInfos != null && iconInfos.size() > 0) {
            iconContainer.setVisibility(View.VISIBLE);
            // 清理原有图标
            iconContainer.removeAllViews();

            // 确保空间够用
            ensureIconViews(iconInfos.size(), type);

            // 渲染
            for (int i = 0; i < iconInfos.size(); i++) {
                IconInfo iconInfo = iconInfos.get(i);
                View iconView = createIconView(iconInfo, type, i);
                if (iconView != null)
                    iconContainer.addView(iconView);
            }
        } else {
            iconContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Grows both pools of the chosen type together, one image and one text view per missing slot;
     * with 2 pooled and 5 icons, slots 2 to 4 are created.
     */
    private void ensureIconViews(int displayItemCount, EIconType type) {
        List<TMAdaptiveImageView> imageViews;
        List<TextView> textViews;
        if (type == EIconType.STATE) {
            imageViews = stateImageViews;
            textViews = stateTextViews;
        } else {
            imageViews = promotionImageViews;
            textViews = promotionTextViews;
        }
        if (displayItemCount > imageViews.size()) {
            for (int i = imageViews.size(); i < displayItemCount; i++) {
                imageViews.add(createIconImage(type));
                textViews.add(createIconText(type));
            }
        }
    }

    /**
     * Image badges are 12dp high with width from their content; state badges use plain ViewGroup
     * params for the FlowLayout, promotion badges use LinearLayout params with a 2dp top margin.
     */
    private TMAdaptiveImageView createIconImage(EIconType type) {
        ViewGroup.LayoutParams lparm = null;
        int height = TMMetrics.dp2px(getContext(), 12);

        if (type == EIconType.STATE) {
            lparm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        } else {
            lparm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
            ((LinearLayout.LayoutParams) lparm).topMargin = TMMetrics.dp2px(getContext(), 2);
        }
        TMAdaptiveImageView imageView = new TMAdaptiveImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(lparm);
        return imageView;
    }

    private TextView createIconText(EIconType type) {
        ViewGroup.LayoutParams lparm = null;

        if (type == EIconType.STATE) {
            lparm = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lparm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) lparm).topMargin = TMMetrics.dp2px(getContext(), 2);
        }

        TextView textView = new TextView(getContext());
        textView.setLayoutParams(lparm);
        int padding = TMMetrics.dp2px(getContext(), 2);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setBackgroundColor(Color.parseColor("#c41000"));
        return textView;
    }

    private View createIconView(IconInfo iconInfo, EIconType type, int index) {
        List<TMAdaptiveImageView> imageViews;
        List<TextView> textViews;
        if (type == EIconType.STATE) {
            imageViews = stateImageViews;
            textViews = stateTextViews;
        } else {
            imageViews = promotionImageViews;
            textViews = promotionTextViews;
        }
        View iconView = null;
        // A picture takes precedence over text; an icon with neither yields null, which
        // renderIcons skips.
        if (!TextUtils.isEmpty(iconInfo.getPic())) {
            TMAdaptiveImageView imageView = imageViews.get(index);
            iconView = imageView;
            setImageDrawable(imageView, iconInfo.getPic());
        } else if (!TextUtils.isEmpty(iconInfo.getText())) {
            TextView textView = textViews.get(index);
            iconView = textView;
            textView.setText(iconInfo.getText());
        }

        return iconView;
    }

    /**
     * Commits the editor text as the new quantity; if it equals the stored quantity nothing is
     * sent. An empty editor shows a toast and restores the stored quantity instead.
     */
    final void commitQuantity() {
        if (!TextUtils.isEmpty(quantityEditor.getText())) {
            long quantity = Long.parseLong(getQuantityString());

            if (quantity != quantityComponent.getQuantity()) {
                // lastQuantity is saved before updateQuantity2 overwrites the component, so
                // onRollback can bring back the prior value.
                lastQuantity = quantityComponent.getQuantity();
                updateQuantity2(quantity);
            }
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.tm_cart_empty_quantity), Toast.LENGTH_SHORT).show();
            quantityEditor.setText("" + quantityComponent.getQuantity());
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the row itself opens the item detail by item id; the minus and plus buttons
        // step the quantity, and the recommended link sends the recommend URL.
        if (v == this) {
            if (cartContext != null && item != null) {
                cartContext.onAction(TMCartContext.Action.GO_TO_DETAIL, item, item.getItemId());
            }
        } else if (v.getId() == R.id.quantity_minus) {
            changeQuantity(true);
        } else if (v.getId() == R.id.quantity_plus) {
            changeQuantity(false);
        } else if (v.getId() == R.id.recommended_item) {
            if (cartContext != null && item != null) {
                cartContext.onAction(TMCartContext.Action.GO_TO_RECOMMENDED_ITEMS, item, ComponentUtils.getRecommendUrl(item));
            }
        }
    }

    /**
     * Steps by the component's multiple and writes the result to the editor, where the watcher
     * clamps it, then commits the clamped text. Example: multiple 2, max 10, text and stored
     * quantity both 10: plus writes 12, the watcher replaces it with 10, and commit sends nothing
     * because 10 equals the stored quantity.
     */
    private void changeQuantity(boolean minus) {
        if (!TextUtils.isEmpty(getQuantityString())) {
            long quantity = Long.parseLong(getQuantityString());
            if (minus) {
                quantityEditor.setText("" + (quantity - quantityComponent.getMultiple()));
            } else {
                quantityEditor.setText("" + (quantity + quantityComponent.getMultiple()));
            }
        } else {
            // An empty editor is reset to the stored quantity before committing.
            quantityEditor.setText("" + quantityComponent.getQuantity());
        }

        commitQuantity();
    }

    TextWatcher quantityWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Validation runs only once a component is bound and the text is non-empty; the cursor
            // is moved to the end first.
            if (quantityComponent != null) {
                if (!TextUtils.isEmpty(s)) {

                    quantityEditor.setSelection(s.length());
                    long quantity = Long.parseLong(quantityEditor.getText() + "");

                    // Values over max or under min are replaced with the watcher still attached,
                    // so the write re-enters afterTextChanged once and the new value is checked
                    // again.
                    if (quantity > quantityComponent.getMax()) {
                        Toast.makeText(getContext(), String.format(getContext().getString(R.string.tm_cart_max_quantity), quantityComponent.getMax()), Toast.LENGTH_SHORT).show();
                        quantityEditor.setText(quantityComponent.getMax() + "");
                    } else if (quantity < quantityComponent.getMin()) {
                        Toast.makeText(getContext(), String.format(getContext().getString(R.string.tm_cart_min_quantity), quantityComponent.getMin()), Toast.LENGTH_SHORT).show();
                        quantityEditor.setText(quantityComponent.getMin() + "");
                    } else if (quantity % quantityComponent.getMultiple() != 0) {
                        Toast.makeText(getContext(), String.format(getContext().getString(R.string.tm_cart_quantity_multiple), quantityComponent.getMultiple()), Toast.LENGTH_SHORT).show();
                        long multiple = quantityComponent.getMultiple();
                        long fixed = quantity - quantity % multiple;
                        if (fixed < quantityComponent.getMin()) {
                            fixed += multiple;
                        }
                        if (fixed > quantityComponent.getMax()) {
                            fixed = quantityComponent.getMax();
                        }
                        quantityEditor.removeTextChangedListener(this);
                        quantityEditor.setText(fixed + "");
                        quantityEditor.setSelection(quantityEditor.length());
                        quantityEditor.addTextChangedListener(this);
                    }
                }

                // Button states follow every edit, including the watcher's own corrections.
                updateQuantityButtons(quantityComponent);
            }
        }
    };

    private String getQuantityString() {
        return quantityEditor.getText().toString();
    }

    /**
     * Same enable rule as in setQuantityComponent, but based on the editor text rather than the
     * stored quantity; an empty editor leaves the buttons unchanged.
     */
    private void updateQuantityButtons(QuantityComponent component) {
        if (!TextUtils.isEmpty(quantityEditor.getText())) {
            long quantity = Long.parseLong(getQuantityString());
            boolean enabled = component.isEditable();
            quantityMinus.setEnabled(enabled && quantity > component.getMin());
            quantityPlus.setEnabled(enabled && quantity < component.getMax());
        }
    }

    /**
     * Writes the new quantity into both the quantity component and the item before sending
     * UPDATE_QUANTITY, passing this view, a RollbackCallback, as the action argument; nothing
     * happens without a cart context.
     */
    private void updateQuantity2(long quantity) {
        if (cartContext != null && quantityComponent != null) {
            quantityComponent.setQuantity(quantity);

            item.setQuantity(quantity);

            cartContext.onAction(TMCartContext.Action.UPDATE_QUANTITY, item, this);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press on a valid row sends EDIT_CART and returns true to consume it; in every
        // other case it returns false and the event is left unconsumed.
        if (v == this) {
            if (cartContext != null && item != null && valid) {
                cartContext.onAction(TMCartContext.Action.EDIT_CART, item, item.getItemId());
                return true;
            }
        }

        return false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // User checkbox changes go into the item together with a constant second argument.
        if (item != null) {
            item.setChecked(isChecked, "700881@tmall_androidhd_2.3.0");
        }
    }

    public ItemComponent getComponent() {
        return item;
    }

    private void setStateChecked(boolean checked) {
        // 防止引起对onCheckedChanged的调用
        checker.setOnCheckedChangeListener(null);
        checker.setChecked(checked);
        checker.setOnCheckedChangeListener(this);
    }

    public String getItemId() {
        return item != null ? item.getItemId() : null;
    }

    @Override
    public void onRollback() {
        // Undoes the quantity written by updateQuantity2 in the component, the item and the
        // editor; the editor write keeps the watcher attached, so the restored value is validated
        // and the buttons are refreshed.
        quantityComponent.setQuantity(lastQuantity);
        if (item != null) {
            item.setQuantity(lastQuantity);
        }
        quantityEditor.setText("" + lastQuantity);
    }
}
