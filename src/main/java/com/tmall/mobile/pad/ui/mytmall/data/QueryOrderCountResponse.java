/*
 * Describes the order-count response. Its data holds a list of status/count pairs, and
 * getParsedData folds them into one Data object with a field per known status.
 */
package com.tmall.mobile.pad.ui.mytmall.data;

import com.tmall.mobile.pad.common.business.YaHttpBiz;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryOrderCountResponse extends YaHttpBiz.BaseResponse {

    /**
     * These strings are matched exactly against each item's status in getParsedData.
     */
    public static final String NOT_PAY = "STATUS_NOT_PAY";
    public static final String UNCONSIGNED = "STATUS_UNCONSIGNED";
    public static final String CONSIGNED = "STATUS_CONSIGNED";
    public static final String TRANSFERED = "STATUS_TRANSFERED";
    public static final String REFUND = "STATUS_REFUND";
    public static final String NOT_RATE = "STATUS_NOT_RATE";

    public static final class QueryOrderCountData implements IMTOPDataObject {

        public List<CountItem> orderCounts;

        /**
         * Starts from all zeros and fills one field per recognised status. For example,
         * [{STATUS_NOT_PAY,2},{STATUS_REFUND,1},{OTHER,5}] gives notPay 2, refund 1, and all other
         * fields 0. A null list gives all zeros, items with a null or unknown status are skipped,
         * and a repeated status keeps its last count.
         */
        public Data getParsedData() {
            Data result = new Data();
            if (orderCounts != null) {
                for (int i = 0, len = orderCounts.size(); i < len; i++) {
                    String status = orderCounts.get(i).status;
                    int count = orderCounts.get(i).count;
                    if (status != null) {
                        switch (status) {
                            case NOT_PAY:
                                result.notPay = count;
                                break;
                            case UNCONSIGNED:
                                result.unconsigned = count;
                                break;
                            case CONSIGNED:
                                result.consigned = count;
                                break;
                            case TRANSFERED:
                                result.transfered = count;
                                break;
                            case REFUND:
                                result.refund = count;
                                break;
                            case NOT_RATE:
                                result.notRate = count;
                                break;
                        }
                    }
                }
            }
            return result;
        }
    }

    public static final class CountItem implements IMTOPDataObject {

        public String status;
        /**
         * A primitive int, so an item without a count field reads as 0.
         */
        public int count;
    }

    public static class Data {

        public int notPay = 0;
        public int unconsigned = 0;
        public int consigned = 0;
        public int transfered = 0;
        public int refund = 0;
        public int notRate = 0;
    }

    /**
     * May be null; getData returns it as is.
     */
    public QueryOrderCountData data;

    @Override
    public IMTOPDataObject getData() {
        return data;
    }
}
