package com.tmall.mobile.pad.ui.detail.helper;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts of the rate list.
 */
public class RateHelper {

	/**
	 * Days between a rate and its appended rate as words: "0" is "当天", "3" is "3天后"; other
	 * text is kept.
	 */
	public static String asLiteralExpression(String intervalDay) {
		if ("0".equals(intervalDay)) {
			return "当天";
		}
		if (TextUtils.isDigitsOnly(intervalDay)) {
			return intervalDay + "天后";
		}
		return intervalDay;
	}

	/**
	 * The bought SKU as "颜色:白色 尺码:M"; null for none.
	 */
	public static String formatSku(HashMap<String, String> skuMap) {
		if (skuMap == null || skuMap.isEmpty()) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		for (Map.Entry<String, String> entry : skuMap.entrySet()) {
			if (builder.length() > 0) {
				builder.append(' ');
			}
			builder.append(entry.getKey()).append(':').append(entry.getValue());
		}
		return builder.toString();
	}
}
