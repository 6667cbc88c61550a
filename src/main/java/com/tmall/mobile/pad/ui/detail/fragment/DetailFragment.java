/*
 * Fills the main item detail panel from the DetailModel and turns taps into bus events. refresh
 * writes price, delivery, promotion, button, sales and shop data straight from the model, and it
 * also asks RateBiz for the shop rating. That reply comes back through onEventMainThread, which
 * stores the score in the model and shows the rating block. onClick posts one event per tappable
 * area. The buy and cart listeners are only attached in refresh, so those buttons have no listener
 * until a model arrives.
 */
package com.tmall.mobile.pad.ui.detail.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.detail.biz.RateBiz;
import com.tmall.mobile.pad.ui.detail.data.rate.ShopRateDsrResponseData;
import com.tmall.mobile.pad.ui.detail.event.EnterShopEvent;
import com.tmall.mobile.pad.ui.detail.event.ViewBidListEvent;
import com.tmall.mobile.pad.ui.detail.event.ViewRateEvent;
import com.tmall.mobile.pad.ui.detail.event.ViewShopPromotionEvent;
import com.tmall.mobile.pad.ui.detail.event.ViewSkuEvent;
import com.tmall.mobile.pad.ui.detail.view.DSRView;
import com.tmall.mobile.pad.ui.detail.view.PriceView;
import com.tmall.mobile.pad.ui.detail.view.RateView;

import java.util.List;

import unnamed.DetailData.Promotions.Promotion;
import unnamed.DetailData.Seller.Evaluations.Evaluation;

public class DetailFragment extends BaseFragment implements View.OnClickListener {

	private PriceView priceView;
	private TextView locationText;
	private TextView freightText;
	private Button buyNowButton;
	private Button addToCartButton;

	private RateView rateView;
	private TextView monthSalesText;
	private TextView shopNameText;
	private SimpleDraweeView shopPictureView;
	private TextView shopPromotionText;
	private View shopPromotionSeparator;
	private View ratingInfoLayout;
	private View rateInfoSeparator;
	private DSRView descriptionMatchingView;
	private DSRView serviceAttitudeView;
	private DSRView deliverySpeedView;

	private RateBiz rateBiz;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This must follow super.onAttach, which sets messageBus.
		rateBiz = new RateBiz(messageBus);
	}

	@Override
	public View onCreateView(
					LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_detail, container, false);

		// price
		priceView = (PriceView) view.findViewById(R.id.basic_info_item_price);

		// delivery info
		locationText = (TextView) view.findViewById(R.id.basic_info_item_location);
		freightText = (TextView) view.findViewById(R.id.basic_info_item_freight);

		// buy & add-to-cart button
		buyNowButton = (Button) view.findViewById(R.id.buy_now_btn);
		addToCartButton = (Button) view.findViewById(R.id.add_to_cart_btn);

		// rate info layout
		rateView = (RateView) view.findViewById(R.id.rate_info_view);
		monthSalesText = (TextView) view.findViewById(R.id.detail_month_sales);
		monthSalesText.setOnClickListener(this);

		// shop info layout
		shopNameText = (TextView) view.findViewById(R.id.shop_name_text_view);
		shopPictureView = (SimpleDraweeView) view.findViewById(R.id.shop_picture_image_view);

		shopPromotionSeparator = view.findViewById(R.id.shop_promotion_separator);
		shopPromotionText = (TextView) view.findViewById(R.id.shop_promotion);
		shopPromotionText.setOnClickListener(this);

		// The whole shop block is one tap target.
		view.findViewById(R.id.shop_layout).setOnClickListener(this);

		rateInfoSeparator = view.findViewById(R.id.rate_info_separator);
		ratingInfoLayout = view.findViewById(R.id.rating_info_layout);
		ratingInfoLayout.setOnClickListener(this);

		// various descriptions
		descriptionMatchingView = (DSRView) view.findViewById(R.id.dsr_description_matching);
		serviceAttitudeView = (DSRView) view.findViewById(R.id.dsr_service_attitude);
		deliverySpeedView = (DSRView) view.findViewById(R.id.dsr_delivery_speed);

		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buy_now_btn:
			// BUY_NOW asks for buying now, and BUY_LATER for adding to cart.
			messageBus.post(new ViewSkuEvent(SkuFragment.BUY_NOW));
			break;
		case R.id.add_to_cart_btn:
			messageBus.post(new ViewSkuEvent(SkuFragment.BUY_LATER));
			break;
		case R.id.shop_layout:
			// This reads detailModel, which is null between onStop and the next sticky delivery.
			messageBus.post(new EnterShopEvent(detailModel.getShopId()));
			break;
		case R.id.detail_month_sales:
			messageBus.post(new ViewBidListEvent());
			break;
		case R.id.shop_promotion:
			messageBus.post(new ViewShopPromotionEvent());
			break;
		case R.id.rating_info_layout:
			messageBus.post(new ViewRateEvent(detailModel.getItemId()));
			break;
		default:
			break;
		}
	}

	private void showEvaluations(List<Evaluation> evaluations) {
		// Only exactly three evaluations are shown, in reverse order: index 2 goes to description
		// matching, 1 to service attitude and 0 to delivery speed. Any other count leaves the
		// three views as they were.
		if (evaluations.size() == 3) {
			descriptionMatchingView.setEvaluation(evaluations.get(2));
			serviceAttitudeView.setEvaluation(evaluations.get(1));
			deliverySpeedView.setEvaluation(evaluations.get(0));
		}
	}

	@Override
	protected void refresh() {
		// rate service
		rateBiz.requestShopRateDsr(detailModel.getItemId(), detailModel.getSellerId());

		// for description grade information
		showEvaluations(detailModel.getEvaluations());

		// price
		priceView.setPriceUnitList(detailModel.getPrices());

		// delivery info
		String location = detailModel.getLocation();
		// An empty location leaves the text view unchanged, so text from an earlier model can
		// remain.
		if (!TextUtils.isEmpty(location)) {
			locationText.setText(String.format(getString(R.string.str_fmt_location), location));
		}

		String destination = detailModel.getDestination();
		String freight = detailModel.getFreight();
		// The freight line needs both destination and freight; if either is empty, the line is
		// skipped.
		if (!TextUtils.isEmpty(destination) && !TextUtils.isEmpty(freight)) {
			String formatString = String.format(getString(R.string.str_fmt_freight), destination, freight);
			freightText.setText(formatString);
		}

		// shop promotion
		Promotion shopPromotion = detailModel.getShopPromotion();
		// A null promotion or an empty title hides both the text and the separator. Otherwise both
		// are made visible again, since an earlier model may have hidden them.
		if (shopPromotion == null || TextUtils.isEmpty(shopPromotion.title)) {
			shopPromotionSeparator.setVisibility(View.GONE);
			shopPromotionText.setVisibility(View.GONE);
		}
		else {
			shopPromotionText.setVisibility(View.VISIBLE);
			shopPromotionSeparator.setVisibility(View.VISIBLE);
			shopPromotionText.setText(shopPromotion.title);
		}

		// buy 'n add
		buyNowButton.setText(detailModel.getBuyText());
		buyNowButton.setEnabled(detailModel.isBuySupported());
		buyNowButton.setOnClickListener(this);

		addToCartButton.setText(detailModel.getCartText());
		addToCartButton.setEnabled(detailModel.isCartSupported());
		addToCartButton.setOnClickListener(this);

		// rate info
		int totalSoldQuantity = detailModel.getTotalSoldQuantity();
		// The format result goes through Html.fromHtml, so the string resource can carry markup.
		String month_sales = String.format(getString(R.string.str_fmt_month_sales), totalSoldQuantity);
		monthSalesText.setText(Html.fromHtml(month_sales));

		// shop info
		shopNameText.setText(detailModel.getShopName());
		shopPictureView.setImageURI(Uri.parse(detailModel.getShopPicUrl()));
	}

	public void onEventMainThread(ShopRateDsrResponseData rateInfo) {
		// A null reply changes nothing, and the rating block and its separator become visible only
		// here.
		if (rateInfo != null) {
			ratingInfoLayout.setVisibility(View.VISIBLE);
			rateInfoSeparator.setVisibility(View.VISIBLE);

			// gradeAvg is written back into the model, while the rating count comes from the model
			// rather than from this reply.
			detailModel.setRatingScore(rateInfo.gradeAvg);
			rateView.setRatingScore(rateInfo.gradeAvg);
			rateView.setRatingCount(detailModel.getRatingCount());
		}
	}
}
