package com.tmall.mobile.pad.network.mtop.pojo.trade.getOrderRateInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderGetOrderRateInfoResponseDataSubOrderRatePicInfosFileSize implements IMTOPDataObject {
}
