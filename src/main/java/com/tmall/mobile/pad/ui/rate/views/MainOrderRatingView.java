/*
 * Builds a vertical stack of RatingView rows, one for each shop-level score in the main order's
 * rate info. Each row is tagged with the matching MainOrderRatingInfo constant, so one shared
 * listener can tell the rows apart. setOnRatingChangeListener must be called before setData,
 * because each row copies the listener when it is created. Calling setData twice appends a second
 * set of rows.
 */
package com.tmall.mobile.pad.ui.rate.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tmall.mobile.pad.ui.rate.dataobject.MainOrderRatingInfo;
import com.tmall.mobile.pad.utils.CollectionUtils;

import java.util.List;

import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoResponseDataMainOrderRateInfo;

public class MainOrderRatingView extends LinearLayout{

    private RatingView.OnRatingChangeListener ratingChangeListener;

    public MainOrderRatingView(Context context) {
        super(context);
        init();
    }

    public MainOrderRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        setOrientation(VERTICAL);
    }

    public void setOnRatingChangeListener(RatingView.OnRatingChangeListener ratingChangeListener){
        this.ratingChangeListener = ratingChangeListener;
    }

    public void setData(MtopOrderGetOrderRateInfoResponseDataMainOrderRateInfo data) {
        // The logistics score is optional and is skipped when absent; the other two scores are
        // read without a check, so they must be present.
        if(data.logisticsServiceScore != null) {
            List<Integer> values = CollectionUtils.strs2Ints(data.logisticsServiceScore.choiceValueEnum);
            addRatingView(values, data.logisticsServiceScore.showName, MainOrderRatingInfo.LOGISTICS_SERVICE_SCORE);
        }
        addRatingView(
                CollectionUtils.strs2Ints(data.saleConsignmentScore.choiceValueEnum),
                data.saleConsignmentScore.showName,
                MainOrderRatingInfo.SALE_CONSIGNMENT_SCORE);
        addRatingView(
                CollectionUtils.strs2Ints(data.serviceQualityScore.choiceValueEnum),
                data.serviceQualityScore.showName,
                MainOrderRatingInfo.SERVICE_QUALITY_SCORE);

    }

    private void addRatingView(List<Integer> values, String title, String tag){
        RatingView ratingView = new RatingView(getContext());
        // The choiceValueEnum strings arrive here as integers; RatingView takes the last value as
        // the bar maximum and the list size as the number of stars.
        ratingView.setValues(values);
        ratingView.setTitle(title);
        ratingView.setTag(tag);
        ratingView.setOnRatingViewChangeListener(ratingChangeListener);
        addView(ratingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

}
