/*
 * Shop rating reply; DetailFragment shows and stores gradeAvg as the score.
 */
package com.tmall.mobile.pad.ui.detail.data.rate;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ShopRateDsrResponseData implements IMTOPDataObject {

	@Deprecated
	public int rateTotal;

	public float gradeAvg;
}
