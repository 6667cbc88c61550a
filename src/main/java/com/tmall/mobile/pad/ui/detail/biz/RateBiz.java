/*
 * Requests pages of an item's ratings over MTOP, and fetches shop DSR data separately through a
 * YaHttpBiz on the same event bus. Filter state lives in fields. all, onlyHasPic and
 * onlyHasAppended set the rate type and return this for chaining. expression sets a filter string
 * and also resets the rate type to all. requestRateList(String) stores the item id, which the
 * other two overloads then reuse for later pages.
 */
package com.tmall.mobile.pad.ui.detail.biz;

import android.text.TextUtils;
import android.util.Log;

import com.tmall.mobile.pad.common.business.MtopBiz;
import com.tmall.mobile.pad.common.business.YaHttpBiz;
import com.tmall.mobile.pad.ui.detail.data.rate.ShopRateDsrRequest;
import com.tmall.mobile.pad.ui.detail.data.rate.ShopRateDsrResponse;

import cyvolor.mtop.wdetail.getItemRates.MtopWdetailGetItemRatesRequest;
import cyvolor.mtop.wdetail.getItemRates.MtopWdetailGetItemRatesResponse;

import de.greenrobot.event.EventBus;

public class RateBiz extends MtopBiz<MtopWdetailGetItemRatesRequest> {
    private static final String TAG = "RateBiz";
    public static final String HAS_RATE_CONTENT = "1";
    public static final String ONLY_PIC_RATE = "3";
    public static final String ONLY_APPENDED_RATE = "2";
    private static final String ORDER_TYPE = "gmt_create";
    public static final int PAGE_SIZE = 10;
    public static final int HAS_NO_PIC = 0;
    public static final int HAS_PIC = 1;
    public static final int FIRST_PAGE_NO = 1;

    private String itemId;

    private YaHttpBiz yaRateBiz;

    private String rateType;
    private String expression;

    public RateBiz(EventBus eventBus) {
        super(eventBus);
        yaRateBiz = new YaHttpBiz(eventBus);
    }

    public RateBiz all() {
        rateType = null;
        return this;
    }

    public RateBiz onlyHasPic() {
        rateType = ONLY_PIC_RATE;
        return this;
    }

    public RateBiz onlyHasAppended() {
        rateType = ONLY_APPENDED_RATE;
        return this;
    }

    public RateBiz expression(String s) {
        expression = s;
        return all();
    }

    public void requestRateList() {
        requestRateList(FIRST_PAGE_NO);
    }

    public void requestRateList(String itemId) {
        this.itemId = itemId;
        requestRateList(FIRST_PAGE_NO);
    }

    /**
     * Without a stored item id, nothing is sent and only an error is logged.
     */
    public void requestRateList(long pageNo) {
        if (TextUtils.isEmpty(itemId)) {
            Log.e("toTrack", "item id is empty when restoreViewState.");
        } else {
            Log.d(TAG, "page no " + pageNo);
            MtopWdetailGetItemRatesRequest request = new MtopWdetailGetItemRatesRequest();
            request.auctionNumId = itemId;
            request.pageNo = pageNo;
            // Each page request carries the fixed constants above, including page size 10, plus
            // whatever rate type and expression the filter methods last set.
            request.hasRateContent = HAS_RATE_CONTENT;
            request.pageSize = PAGE_SIZE;
            request.hasPic = HAS_PIC;
            request.orderType = ORDER_TYPE;
            request.rateType = rateType;
            // An empty expression is sent as null rather than as an empty string.
            request.expression = TextUtils.isEmpty(expression) ? null : expression;
            sendRequest(request, MtopWdetailGetItemRatesResponse.class);
        }
    }

    public void requestShopRateDsr(String itemId, long sellerId) {
        ShopRateDsrRequest request = new ShopRateDsrRequest();
        // This request ignores the stored itemId; the one passed in must parse as a long.
        request.setItemId(Long.parseLong(itemId));
        request.setSellerId(sellerId);
        yaRateBiz.sendAsyncRequest(request, ShopRateDsrResponse.class);
    }
}
