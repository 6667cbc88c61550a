/*
 * A sheet where the user picks sku properties, optional services and a quantity, then buys now or
 * adds to cart. The mode comes from the fragment arguments in onCreate. refresh binds the sku and
 * service views from detailModel, then refreshViews sets the button, total, limits and services.
 * Later sku, quantity and service changes re-run parts of that. Submitting builds an OrderInfo:
 * buy now goes through login to order confirmation, and add to cart goes through CartBiz, whose
 * response shows a toast and closes the sheet.
 */
package com.tmall.mobile.pad.ui.detail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.datatype.OrderInfo;
import com.tmall.mobile.pad.common.login.LoginManager;
import com.tmall.mobile.pad.common.usertrack.TMUserTrack;
import cyvolor.mtop.trade.addBag.MtopTradeAddBagResponseData;
import com.tmall.mobile.pad.ui.detail.biz.CartBiz;
import com.tmall.mobile.pad.ui.detail.helper.DetailHelper;
import com.tmall.mobile.pad.ui.detail.view.ServiceGrpView;
import com.tmall.mobile.pad.ui.detail.view.SkuGrpView;
import com.tmall.mobile.pad.ui.order.TMOrderConfirmActivity;
import com.tmall.mobile.pad.widget.CheckableButton;
import com.tmall.mobile.pad.widget.QuantityPicker;

import com.squareup.picasso.Picasso;
import unnamed.ServiceItem;
import unnamed.ControlInfo;
import unnamed.BuyAction;
import unnamed.SkuPropValue;

public class SkuFragment extends BaseFragment implements View.OnClickListener, ServiceGrpView.OnServiceSelectListener,
	SkuGrpView.OnSkuSelectedListener, QuantityPicker.OnQuantityChangedListener {

	private static final String TAG = "TMSkuFragment";

	/**
	 * These are the values of the detail_buy_action_arg argument; BUY_NOW is 0, which is also what
	 * getInt returns for a missing key.
	 */
	static final int BUY_NOW = 0;
	static final int BUY_LATER = 1;

	private QuantityPicker quantityPicker;
	private TextView stockQuantityText;
	private ImageView itemPicView;
	private SkuGrpView skuGroup;
	private TextView totalPriceText;
	private TextView actionButton;
	private TextView limitCountView;
	private ViewStub serviceStub;
	private ServiceGrpView serviceGroup;
	private TextView serviceLabel;
	private TextView priceTipsText;
    private TextView deliveryLabel;
    private CheckableButton deliveryDestButton;

	private int buyActionType = BUY_NOW;
	private CartBiz cartBiz; // cart

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// With arguments but no such key, getInt gives 0, so the mode stays BUY_NOW.
			buyActionType = args.getInt("detail_buy_action_arg");
		}
		// CartBiz reports through messageBus; its add-bag response reaches onEventMainThread
		// below.
		cartBiz = new CartBiz(messageBus);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_sku, container, false);
		priceTipsText = (TextView) rootView.findViewById(R.id.price_tips);
		itemPicView = (ImageView) rootView.findViewById(R.id.sku_item_pic);
		quantityPicker = (QuantityPicker) rootView.findViewById(R.id.quantity_selector);
		limitCountView = (TextView) rootView.findViewById(R.id.limit_count_view);
		stockQuantityText = (TextView) rootView.findViewById(R.id.stock_quantity);
		skuGroup = (SkuGrpView) rootView.findViewById(R.id.sku_prop);
		totalPriceText = (TextView) rootView.findViewById(R.id.total_price);
		actionButton = (TextView) rootView.findViewById(R.id.action_btn);
		// The service stub is only inflated in refresh when the item has services, so serviceGroup
		// and serviceLabel stay null until then.
		serviceStub = (ViewStub) rootView.findViewById(R.id.service_stub);
		deliveryLabel = (TextView) rootView.findViewById(R.id.delivery_label);
        deliveryDestButton = (CheckableButton) rootView.findViewById(R.id.delivery_dest);

		rootView.findViewById(R.id.rate_close_img).setOnClickListener(this);
		quantityPicker.setOnQuantityChangedListener(this);
		actionButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rate_close_img:
			getActivity().getFragmentManager().popBackStack();
			break;
		case R.id.action_btn:
			submitOrder();
			break;
		default:
			break;
		}
	}

	/**
	 * A successful add to cart shows a toast and closes the sheet by popping the back stack.
	 */
	public void onEventMainThread(MtopTradeAddBagResponseData result) {
		Toast.makeText(getActivity(), R.string.tips_added_to_cart, Toast.LENGTH_SHORT).show();
		getActivity().getFragmentManager().popBackStack();
	}

	private void startOrderConfirm(OrderInfo orderInfo) {
		Intent intent = new Intent(getActivity(), TMOrderConfirmActivity.class);
		intent.putExtra("intent_extra_order_item", orderInfo);
		startActivity(intent);
	}

	private void submitOrder() {
		// orderInfo is final so the login callback below can read it.
		final OrderInfo orderInfo = new OrderInfo();
		BuyAction buyAction = detailModel.getBuyAction();
		orderInfo.itemId = buyAction.itemId;
		orderInfo.skuId = buyAction.skuId;
		orderInfo.quantity = quantityPicker.getQuantity();

		// The service id is looked up for the chosen sku; when it is null or empty,
		// orderInfo.serviceId is left unset.
		String serviceId = detailModel.getServiceId(orderInfo.skuId); // service id
		if (!TextUtils.isEmpty(serviceId)) {
			orderInfo.serviceId = serviceId;
		}
		if (buyActionType == BUY_NOW) {
			// Order confirmation is opened only from the runnable handed to the login manager.
			LoginManager.getInstance().login(new Runnable() {
				public void run() {
					startOrderConfirm(orderInfo);
				}
			});
		} else if (buyActionType == BUY_LATER) {
			// The click is tracked before the request; nothing on screen changes until the add-bag
			// response arrives.
			TMUserTrack.buttonClick("addToCart");
			cartBiz.addToCart(orderInfo);
		}
	}

	/**
	 * The quantity argument is not used, because updateTotalPrice reads the picker itself.
	 */
	@Override
	public void onQuantityChanged(int quantity) {
		// The total keeps the amounts of the services already selected.
		updateTotalPrice(detailModel.getTotalAmountOfServices());
	}

	@Override
	public void onSelected(SkuPropValue propValue) {
		// The picture changes only when the chosen value has its own image URL; otherwise the
		// current picture stays.
		if (!TextUtils.isEmpty(propValue.imgUrl)) {
			loadItemImage(propValue.imgUrl);
		}
		refreshViews();
	}

	private void refreshViews() {
		updateActionButton();
		// The total is reset without service amounts, then limits may lower the picker maximum,
		// then services are bound to the new sku.
		resetTotalPrice();
		updateLimitInfo();
		updateServices();
	}

	private void updateActionButton() {
		BuyAction buyAction = detailModel.getBuyAction();
		if (buyActionType == BUY_NOW) {
			actionButton.setText(buyAction.controlVO.buyText);
			actionButton.setEnabled(buyAction.isBuySupport());
		} else if (buyActionType == BUY_LATER) {
			actionButton.setText(buyAction.controlVO.cartText);
			actionButton.setEnabled(buyAction.isCartSupport());
		}
	}

	private void loadItemImage(String picUrl) {
		Picasso.with(getActivity()).load(picUrl).into(itemPicView);
	}

	private void resetTotalPrice() {
		updateTotalPrice(0.0f);
	}

	/**
	 * Total is servicesAmount + price × quantity. Example: price "12.50", quantity 3 and services
	 * 5.0 give 42.5 before formatting. If the price is not numeric, or null, the exception is
	 * logged and price stays 0, and finally still shows just the services amount.
	 */
	private void updateTotalPrice(float servicesAmount) {
		double price = 0.0;
		try {
			price = Double.valueOf(detailModel.getControl().price);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			Log.w(TAG, e.getMessage(), e);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			totalPriceText.setText(DetailHelper.formatPrice(servicesAmount + price * quantityPicker.getQuantity()));
		}
	}

	private void updateLimitInfo() {
		ControlInfo control = detailModel.getControl();
		stockQuantityText.setText(Integer.toString(control.quantity));
		// Example: a limit of 2 with stock 50 caps the picker at 2 and shows the limit text. With
		// no limit, the cap is the stock and the limit view turns INVISIBLE, so it keeps its
		// space.
		if (control.limitCount > 0) {
			limitCountView.setVisibility(View.VISIBLE);
			limitCountView.setText(String.format(getString(R.string.str_fmt_sku_limit_count), control.limitCount));
			quantityPicker.setMax(control.limitCount);
		} else {
			limitCountView.setVisibility(View.INVISIBLE);
			quantityPicker.setMax(control.quantity);
		}
	}

	private void updateServices() {
		// This runs only once the service group is inflated and a sku is chosen; the group's
		// current selection is copied into the model before the label is shown.
		if (serviceGroup != null && detailModel.getSkuModel().isSkuSelected()) {
			serviceGroup.setSku(detailModel.getSkuModel().selectedSku);
			detailModel.setSelectedServices(serviceGroup.getSelectedServices());
			serviceLabel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSelect(ServiceItem serviceItem) {
		// The model's selection is updated first because getTotalAmountOfServices is read from it.
		detailModel.setSelectedServices(serviceGroup.getSelectedServices());
		updateTotalPrice(detailModel.getTotalAmountOfServices());
	}

	@Override
	protected void refresh() {
	    String priceTips = detailModel.getPriceTips();
	    // Tips are shown only when non-empty; this method never hides them again.
	    if( !TextUtils.isEmpty(priceTips)){
	        priceTipsText.setVisibility(View.VISIBLE);
	        priceTipsText.setText(priceTips);
	    }
	    if(detailModel.isSoldOnlyInSpecificAreas()){
	        deliveryLabel.setVisibility(View.VISIBLE);
	        deliveryDestButton.setText(detailModel.getDestination());
	        deliveryDestButton.setChecked(true);
	        // The destination button opens an area picker, shown under its class's simple name.
	        deliveryDestButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    AreaPickerFragment fragment = new AreaPickerFragment();
                    fragment.show(getFragmentManager(), fragment.getClass().getSimpleName());
                }
            });
	    }else{
	        deliveryDestButton.setVisibility(View.GONE);
            deliveryLabel.setVisibility(View.GONE);
	    }
	
		if (detailModel.isSkuItem()) { // sku
			skuGroup.setSkuModel(detailModel.getSkuModel());
			skuGroup.setOnSkuSelectedListener(this);
		}
		if (detailModel.hasService()) {
			// ViewStub.inflate works only once, because the stub removes itself from its parent,
			// so this guard keeps a later refresh from inflating again.
			if (serviceGroup == null || serviceLabel == null) { // inflate
				View root = serviceStub.inflate();
				serviceGroup = (ServiceGrpView) root.findViewById(R.id.service_info);
				serviceGroup.setServiceSelectListener(this);
				serviceLabel = (TextView) root.findViewById(R.id.service_label);
			}
			serviceGroup.setServiceInfo(detailModel.getServiceInfo());
		}
		// refreshViews runs after the sku and service views are bound, so updateServices can see
		// the inflated group.
		refreshViews();
		// The main picture is loaded last, so a refresh replaces any sku picture shown before it.
		loadItemImage(detailModel.getItemMainPic());
	}

}
