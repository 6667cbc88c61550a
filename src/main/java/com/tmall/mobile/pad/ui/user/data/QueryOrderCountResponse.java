/*
 * Order-count reply. The parsed body holds a list of status/count pairs, and getParsedData folds
 * them into a Data object with one int field for each of the six known statuses.
 */
package com.tmall.mobile.pad.ui.user.data;

import com.tmall.mobile.pad.common.business.YaHttpBiz;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryOrderCountResponse extends YaHttpBiz.BaseResponse {
    /**
     * Status values that getParsedData matches against CountItem.status; the switch there needs
     * them to be compile-time constants.
     */
    public static final String NOT_PAY = "STATUS_NOT_PAY";
    public static final String UNCONSIGNED = "STATUS_UNCONSIGNED";
    public static final String CONSIGNED = "STATUS_CONSIGNED";
    public static final String TRANSFERED = "STATUS_TRANSFERED";
    public static final String REFUND = "STATUS_REFUND";
    public static final String NOT_RATE = "STATUS_NOT_RATE";

    public static class Data {
        /**
         * All counts start at zero, so a status missing from the reply reads as zero.
         */
        public int notPayCount = 0;
        public int unconsignedCount = 0;
        public int consignedCount = 0;
        public int transferredCount = 0;
        public int refundCount = 0;
        public int notRateCount = 0;
    }

    public QueryOrderCountData data;

    @Override
    public IMTOPDataObject getData() {
        // Lets the base response code reach the parsed body as the generic data object type.
        return data;
    }

    public static final class QueryOrderCountData implements IMTOPDataObject {
        public List<CountItem> orderCounts;

        /**
         * Example: the pairs (STATUS_NOT_PAY, 2), (STATUS_REFUND, 1) and (OTHER, 5) give
         * notPayCount 2 and refundCount 1, with the rest left at 0. A null list returns all zeros.
         */
        public Data getParsedData() {
            Data data = new Data();
            if (orderCounts != null) {
                for (int i = 0, size = orderCounts.size(); i < size; i++) {
                    String status = orderCounts.get(i).status;
                    int count = orderCounts.get(i).count;
                    // Entries with no status are skipped, because switching on a null string would
                    // throw.
                    if (status == null) {
                        continue;
                    }
                    // Unknown statuses match no case and are ignored; if a status repeats, the
                    // later count overwrites the earlier one.
                    switch (status) {
                        case NOT_PAY:
                            data.notPayCount = count;
                            break;
                        case UNCONSIGNED:
                            data.unconsignedCount = count;
                            break;
                        case CONSIGNED:
                            data.consignedCount = count;
                            break;
                        case TRANSFERED:
                            data.transferredCount = count;
                            break;
                        case REFUND:
                            data.refundCount = count;
                            break;
                        case NOT_RATE:
                            data.notRateCount = count;
                            break;
                    }
                }
            }
            return data;
        }
    }

    public static final class CountItem implements IMTOPDataObject {
        public String status;
        public int count;
    }
}
