/*
 * Holds only a static tag string set to this class's simple name.
 */
package com.tmall.mobile.pad.ui.home.content;

public class TemaiBannerItemModel {
	public static String TAG = TemaiBannerItemModel.class.getSimpleName();
}
