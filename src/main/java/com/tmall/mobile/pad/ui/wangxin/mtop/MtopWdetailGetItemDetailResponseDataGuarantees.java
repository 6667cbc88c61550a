package com.tmall.mobile.pad.ui.wangxin.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Part of the item detail answer that the chat's item card does not read.
 */
public class MtopWdetailGetItemDetailResponseDataGuarantees implements IMTOPDataObject {
}
