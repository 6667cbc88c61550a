/*
 * Binds each sub-order rate entry to a list row that holds its picture, a RatingView for the
 * merchandise score and a FeedbackEditText. Typed feedback is cached in feedbackTexts by sub-order
 * key, so a recycled row shows the text of the sub-order it now holds. The wrapped listener built
 * in setFeedbackTextWatcher records every change there before forwarding it. Listeners must be set
 * before rows are bound, because convert passes on whatever the fields hold at that moment.
 */
package com.tmall.mobile.pad.ui.rate.adapters;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.images.CrossImage;
import com.tmall.mobile.pad.ui.rate.views.FeedbackEditText;
import com.tmall.mobile.pad.ui.rate.views.RatingView;

import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos;

import unnamed.CommonAdapter;
import unnamed.CommonViewHolder;

import java.util.HashMap;

public class SubOrderListAdapter extends CommonAdapter<MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos>{

    private RatingView.OnRatingChangeListener ratingChangeListener;
    private FeedbackEditText.OnTextChangeListener feedbackTextListener;
    /** The feedback typed so far, by sub-order key. */
    private final HashMap<String, String> feedbackTexts = new HashMap<String, String>();

    public SubOrderListAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    protected void convert(CommonViewHolder viewHolder, final MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos o) {
        final SimpleDraweeView picView = (SimpleDraweeView) viewHolder.getView(R.id.rating_item_pic);
        // Requests an 80 by 80 variant of the auction picture URL from the image helper.
        final String url = CrossImage.aliCDNImageSuffix(context, o.auctionInfo.auctionPicUrl, 80, 80);
        picView.setImageURI(Uri.parse(url));
        RatingView ratingView = (RatingView) viewHolder.getView(R.id.rating_rating_bar);
        ratingView.setData(o);
        ratingView.setRating(o.rating);
        ratingView.setOnRatingViewChangeListener(ratingChangeListener);
        FeedbackEditText feedbackEdit = (FeedbackEditText) viewHolder.getView(R.id.rating_feedback);
        feedbackEdit.setHint(o.feedback.showName);
        // A reused row drops its listener before it shows this sub-order's own feedback.
        feedbackEdit.setOnTextChangeListener(null);
        // The wrapped feedback listener reads this key tag to know which sub-order the changed
        // text belongs to.
        feedbackEdit.setTag(o.key);
        // A sub-order with no typed feedback gets null from the map, which setText shows as an
        // empty field.
        feedbackEdit.setText(feedbackTexts.get(o.key));
        feedbackEdit.setOnTextChangeListener(feedbackTextListener);

    }

    public void setOnRatingChangeListener(RatingView.OnRatingChangeListener ratingChangeListener){
        this.ratingChangeListener = ratingChangeListener;
    }

    public void setFeedbackTextWatcher(final FeedbackEditText.OnTextChangeListener feedbackTextWatcher){
        // Stores the text under the field's key first, then forwards the change. The caller's
        // watcher must be non-null because it is called on every change.
        this.feedbackTextListener = new FeedbackEditText.OnTextChangeListener() {
            @Override
            public void onChange(FeedbackEditText feedbackEdit, CharSequence text) {
                feedbackTexts.put((String) feedbackEdit.getTag(), text.toString());
                feedbackTextWatcher.onChange(feedbackEdit, text);
            }
        };
    }
}
