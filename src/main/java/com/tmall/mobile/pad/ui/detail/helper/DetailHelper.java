/*
 * Static helpers for the item detail screen: deciding degradation from DegradeManager's tables,
 * building id and areaId request options, and formatting prices, freight lists and labeled counts
 * as text.
 */
package com.tmall.mobile.pad.ui.detail.helper;

import android.text.TextUtils;

import com.tmall.mobile.pad.ui.detail.data.DetailModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import unnamed.DetailUtils;

public class DetailHelper {

	/**
	 * 是否降级处理
	 */
	public static boolean isDegraded(DetailModel detailModel) {
		boolean isDegraded = true;
		Map<String, Boolean> degradedTypes = DegradeManager.degradedTypes;
		// Any type present in the raw detail data with a true flag degrades the item at once; the
		// seller-id check runs only when no type matches.
		for (Entry<String, Boolean> entry : degradedTypes.entrySet()) {
			if (DetailUtils.hasFeatureType(
					detailModel.getRawDetailData(), entry.getKey())
					&& entry.getValue()){
				return isDegraded;
			}
		}

		Set<Long> degradedSellerIds = DegradeManager.degradedSellerIds;
		isDegraded = degradedSellerIds
				.contains(detailModel.getSellerId());
		return isDegraded;
	}

	/**
	 * 构建请求的options
	 *
	 * @param id     商品id
	 * @param areaId 地区编号
	 */
	public static Map<String, String> buildDetailOptions(String id, String areaId) {
		// A null or empty id fails fast, while an empty areaId is simply left out of the map.
		if (TextUtils.isEmpty(id)) {
			throw new IllegalArgumentException("item id cannot be null or empty");
		}
		Map<String, String> ret = new HashMap<String, String>();
		ret.put("id", id);
		if (!TextUtils.isEmpty(areaId)) {
			ret.put("areaId", areaId);
		}
		return ret;
	}

	/**
	 * 格式化价格
	 */
	public static String formatPrice(double number) {
		// Two decimals after a full-width yuan sign: 12.5 gives "￥12.50".
		return String.format("￥%.2f", number);
	}

	/**
	 * 格式化运费
	 */
	public static String formatFreight(List<String> freightList) {
		String listText = freightList.toString();
		String result = "";
		if (!TextUtils.isEmpty(listText)) {
			// List.toString yields "[a, b]"; dropping the first and last characters leaves "a, b",
			// and an empty list gives "".
			result = listText.substring(1, listText.length() - 1);
		}
		return result;
	}

	public static boolean hasSeller(DetailModel detailModel) {
		return detailModel.getRawDetailData().seller != null;
	}

	public static String formatCount(String label, int count) {
		// For example, label "Rate" and count 5 give "Rate(5)".
		return String.format("%1$s(%2$d)", label, count);
	}
}
