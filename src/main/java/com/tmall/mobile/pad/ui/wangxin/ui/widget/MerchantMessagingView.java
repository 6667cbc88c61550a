/*
 * Shows a chat bubble for a merchandise item: a thumbnail, a title and a price, plus a send-state
 * indicator on the right-aligned variant. setItem binds a message. If the message's extra already
 * holds item detail, it is drawn at once. Otherwise the views are cleared and a
 * DetailInfoAsyncTask fetches the detail by item id on a background thread. The task returns its
 * result through setMerchantInfo, which stores it in message.extra and calls bindItem, so binding
 * the same message again needs no second fetch.
 */
package com.tmall.mobile.pad.ui.wangxin.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.images.CrossImage;
import com.tmall.mobile.pad.ui.wangxin.datatype.WXMessage;
import com.tmall.mobile.pad.ui.wangxin.mtop.MtopWdetailGetItemDetailRequest;
import com.tmall.mobile.pad.ui.wangxin.mtop.MtopWdetailGetItemDetailResponse;
import com.tmall.mobile.pad.ui.wangxin.mtop.MtopWdetailGetItemDetailResponseData;
import com.tmall.mobile.pad.ui.wangxin.mtop.MtopWdetailGetItemDetailResponseDataPriceUnits;
import com.tmall.mobile.pad.utils.TMMetrics;
import com.tmall.mobile.pad.utils.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.bus;

public class MerchantMessagingView extends LinearLayout {

    private static final String TAG = MerchantMessagingView.class.getSimpleName();

    private int thumbSize = 0;
    /**
     * Picks the right or left layout. The right layout's send-state views are looked up only when
     * this is true, so pbState, failIndicator and contentView stay null otherwise.
     */
    private boolean alignRight;

    private SimpleDraweeView merchantPic;
    private TextView sentTimeView;
    private TextView merchantDesc;
    private TextView priceLabel;
    private TextView deliveryLabel;
    private View contentView;
    private View pbState;
    private View failIndicator;

    /**
     * Message currently shown; its extra field also serves as the cache for fetched item detail.
     */
    private WXMessage message;
    /**
     * Outstanding detail fetch, or null; replaced or cancelled in setItem and
     * onDetachedFromWindow.
     */
    private DetailInfoAsyncTask detailTask;

    public MerchantMessagingView(Context context, boolean alignRight) {
        super(context);
        // Set before initView so that it becomes the default for the styled attribute read there;
        // with null attrs, that default is the value that survives.
        this.alignRight = alignRight;
        initView(context, null, 0, 0);
    }

    public MerchantMessagingView(Context context) {
        super(context);
        initView(context, null, 0, 0);
    }

    public MerchantMessagingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0, 0);
    }

    public MerchantMessagingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MerchantMessagingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        thumbSize = TMMetrics.dp2px(context, 80);

        TypedArray a = this.getContext().obtainStyledAttributes(
                attrs,
                R.styleable.MerchantMessagingView,
                defStyleAttr,
                defStyleRes
        );
        // Index 0 of the MerchantMessagingView styleable. An XML value overrides the constructor
        // flag; otherwise the current field value is kept.
        alignRight = a.getBoolean(0, alignRight);
        a.recycle();

        // Inflated with attachToRoot true, so the returned view is this layout, and lookups on
        // view or on this search the same tree.
        View view = LayoutInflater.from(context).inflate(
                alignRight ? R.layout.wangxin_message_merchant_right : R.layout.wangxin_message_merchant_left, this, true
        );
        this.setClickable(false);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setPadding(0, 0, 0, TMMetrics.dp2px(context, 10));

        sentTimeView = ViewHelper.findViewById(view, R.id.sent_time);

        if (alignRight) {
            pbState = findViewById(R.id.pb_state);
            failIndicator = findViewById(R.id.fail_indicator);
            contentView = findViewById(R.id.msg_content);
        }
        merchantPic = ViewHelper.findViewById(view, R.id.merchant_pic);
        merchantDesc = ViewHelper.findViewById(view, R.id.merchant_desc);
        priceLabel = ViewHelper.findViewById(view, R.id.price_label);
        deliveryLabel = ViewHelper.findViewById(view, R.id.delivery_label);

        // Hidden here; no other code in this class makes it visible again.
        this.deliveryLabel.setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling keeps a late result from reaching a detached view; deliverResult also drops
        // results once the task is cancelled.
        if (detailTask != null) {
            detailTask.cancel(true);
            detailTask = null;
        }
        super.onDetachedFromWindow();
    }

    public void setItem(WXMessage msg, String itemNumId) {
        // Work is skipped only when both messages exist and share an id, so rebinding the same
        // message keeps its picture and any fetch in flight. A null on either side always rebinds.
        if (this.message == null || msg == null || this.message.getMsgId() != msg.getMsgId()) {
            this.message = msg;
            // The previous message's fetch is cancelled so its result cannot overwrite this
            // message's views.
            if (detailTask != null) {
                detailTask.cancel(true);
                detailTask = null;
            }
            if (msg != null && msg.extra instanceof MtopWdetailGetItemDetailResponseData) {
                bindItem((MtopWdetailGetItemDetailResponseData) msg.extra);
            } else {
                // Clearing first keeps a reused view from showing the previous item while the new
                // detail loads.
                merchantPic.setImageURI(null);
                merchantDesc.setText("");
                priceLabel.setText("");
                deliveryLabel.setText("");

                // With a null or empty id nothing is fetched, and the bubble stays blank.
                if (!TextUtils.isEmpty(itemNumId)) {
                    detailTask = new DetailInfoAsyncTask(this);
                    detailTask.execute(itemNumId);
                }
            }

            if (msg != null) {
                if (alignRight) {
                    // Send state 1 shows the progress view, 3 shows the fail indicator, and any
                    // other value hides both.
                    if (msg.getHasSend() == 1) {
                        pbState.setVisibility(VISIBLE);
                        failIndicator.setVisibility(GONE);
                    } else if (msg.getHasSend() == 3) {
                        pbState.setVisibility(GONE);
                        failIndicator.setVisibility(VISIBLE);
                    } else {
                        pbState.setVisibility(GONE);
                        failIndicator.setVisibility(GONE);
                    }
                }
            }
        }
    }

    /**
     * Needs both data and a bound message; with no message the result is dropped. Storing the data
     * in extra lets setItem reuse it later.
     */
    public void setMerchantInfo(MtopWdetailGetItemDetailResponseData data) {
        if (data != null && message != null) {
            message.extra = data;
            bindItem(data);
        }
    }

    /**
     * Fills the picture, then the title, then the price. Any exception, such as from a null item,
     * is logged and skips the remaining steps, leaving those fields as setItem left them.
     */
    private void bindItem(MtopWdetailGetItemDetailResponseData data) {
        try {
            List<String> pics = data.getItem().getPicsPath();
            if (pics != null && pics.size() > 0) {
                String path = pics.get(0);
                // Only the first picture path is used; CrossImage rewrites it for a thumbSize by
                // thumbSize image (80dp square).
                merchantPic.setImageURI(Uri.parse(CrossImage.aliCDNImageSuffix(getContext(), path, thumbSize, thumbSize)));
            }
            merchantDesc.setText(data.getItem().getTitle());

            if (data.getPriceUnits().size() > 0) {
                // The first unit whose isValid returns true sets the price; if none is valid, the
                // label keeps its previous text.
                for (MtopWdetailGetItemDetailResponseDataPriceUnits unit : data.getPriceUnits()) {
                    if (unit.isValid()) {
                        priceLabel.setText("￥ " + unit.getPrice());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, e.getMessage(), e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable drawable = this.getBackground();
        if (drawable != null) {
            // Dim the background while pressed
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Half alpha on press. ACTION_MOVE leaves the background dimmed, while up,
                    // cancel and every other action restore full opacity.
                    drawable.setAlpha(127);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    drawable.setAlpha(255);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Static and holding only a weak reference, so a pending fetch does not keep the view from
     * being collected.
     */
    static final class DetailInfoAsyncTask extends AsyncTask<String, Void, MtopWdetailGetItemDetailResponseData> {

        private WeakReference<MerchantMessagingView> viewRef;

        public DetailInfoAsyncTask(MerchantMessagingView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        protected MtopWdetailGetItemDetailResponseData doInBackground(String... params) {
            return loadDetail(params);
        }

        @Override
        protected void onPostExecute(MtopWdetailGetItemDetailResponseData data) {
            deliverResult(data);
        }

        protected MtopWdetailGetItemDetailResponseData loadDetail(String... params) {
            // Only the first parameter is used as the item id; with no parameters the result is
            // null.
            if (params != null && params.length > 0) {
                String itemNumId = params[0];
                MtopWdetailGetItemDetailRequest req = new MtopWdetailGetItemDetailRequest();
                req.itemNumId = itemNumId;
                // Runs on the worker thread from doInBackground. Data is returned only when a
                // response arrives and reports success; otherwise the result is null.
                MtopWdetailGetItemDetailResponse resp = bus.sendRequest(req, MtopWdetailGetItemDetailResponse.class);
                if (resp != null && resp.success) {
                    return resp.getData();
                }
            }
            return null;
        }

        /**
         * Runs on the main thread from onPostExecute. Null data, a cancelled task or a collected
         * view each end delivery silently.
         */
        protected void deliverResult(MtopWdetailGetItemDetailResponseData data) {
            if (data != null && !isCancelled()) {
                MerchantMessagingView view = viewRef.get();
                if (view != null) {
                    view.setMerchantInfo(data);
                }
            }
        }
    }
}
