/*
 * A titled star RatingBar inflated from a layout, used both for main-order scores and for one
 * sub-order's merchandise score. Once a sub-order is bound through setData, each rating change is
 * written back into that sub-order object. The change is then reported to an optional listener
 * along with this view, whose tag holds either the sub-order key or the caller's score name.
 */
package com.tmall.mobile.pad.ui.rate.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.utils.CollectionUtils;

import java.util.List;

import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos;

public class RatingView extends RelativeLayout
                implements RatingBar.OnRatingBarChangeListener{

    private TextView titleView;
    private RatingBar ratingBar;
    private MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos subOrderInfo;
    private OnRatingChangeListener ratingChangeListener;

    public RatingView(Context context) {
        super(context);
        init();
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        setGravity(CENTER_VERTICAL);
        View view = View.inflate(getContext(), R.layout.rate_view_rating_bar,this);
        titleView = (TextView) view.findViewById(R.id.choice_name);
        ratingBar = (RatingBar) view.findViewById(R.id.rating_bar);
        LayerDrawable starsDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
        // Only the third layer of the progress drawable gets the colour filter, which is drawn
        // over that layer's existing pixels (SRC_ATOP).
        Drawable d = starsDrawable.getDrawable(2);
        d.setColorFilter(0xFFFFFF00, PorterDuff.Mode.SRC_ATOP);
        ratingBar.setOnRatingBarChangeListener(this);
    }

    /**
     *
     * @param values must be a int list e.g. [1,2,3,4,5]
     */
    public void setValues(List<Integer> values){
        // The list must be non-empty, and its last element is taken as the maximum. For
        // [1,2,3,4,5] the bar gets 5 stars and a max of 5. An empty list fails on get(-1).
        int count = values.size();
        ratingBar.setMax(values.get(count-1));
        ratingBar.setNumStars(count);
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    public String getTitle(){
        return titleView.getText().toString();
    }

    public void setData(MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos subOrder) {
        this.subOrderInfo = subOrder;
        setTag(subOrder.key);
        // Without a merchandise score or its display name, the title and stars stay as they were,
        // but the sub-order and its key tag are still bound.
        if(subOrder.orderMerchandiseScore == null
                || TextUtils.isEmpty(subOrder.orderMerchandiseScore.showName))
            return;
        setTitle(subOrder.orderMerchandiseScore.showName);
        setValues(CollectionUtils.strs2Ints(subOrder.orderMerchandiseScore.choiceValueEnum));
    }

    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // fromUser is not checked, so a setRating call from code also updates the sub-order and
        // notifies the listener.
        if(subOrderInfo != null)
            subOrderInfo.rating = rating;
        if(ratingChangeListener != null)
            ratingChangeListener.onRatingChanged(this, rating);
    }

    public void setOnRatingViewChangeListener(OnRatingChangeListener ratingChangeListener){
        this.ratingChangeListener = ratingChangeListener;
    }

    public static interface OnRatingChangeListener{
        public void onRatingChanged(RatingView ratingView, float rating);
    }

}
