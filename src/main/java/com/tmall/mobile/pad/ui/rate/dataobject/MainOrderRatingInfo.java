/*
 * Holds the three shop-level scores of a main order as strings, with name constants that
 * MainOrderRatingView uses as tags on its matching rating rows.
 */
package com.tmall.mobile.pad.ui.rate.dataobject;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MainOrderRatingInfo implements IMTOPDataObject {
    public static final String LOGISTICS_SERVICE_SCORE = "logisticsServiceScore";
    public static final String SALE_CONSIGNMENT_SCORE = "saleConsignmentScore";
    public static final String SERVICE_QUALITY_SCORE = "serviceQualityScore";

    public String logisticsServiceScore;
    public String saleConsignmentScore;
    public String serviceQualityScore;
}
