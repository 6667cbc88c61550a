/*
 * Holds the shared, mutable tables that DetailHelper.isDegraded reads: feature type names mapped
 * to a degrade flag, and seller ids whose items are degraded whatever their type.
 */
package com.tmall.mobile.pad.ui.detail.helper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.facebook.common.internal.Sets;

public class DegradeManager {

	/**
	 * key为Detail返回的types中的降级类型名，value为是否降级
	 */
	public static Map<String, Boolean> degradedTypes = new HashMap<String, Boolean>(){
		{
			put("jhs", true);			// 聚划算
			put("wanrentuan", true);	// 万人团
			put("presale", true);		// 预售
			put("seckill", true);		// 秒杀
			put("ebook", true);			// 电子书
			put("ershou", true);		// 二手物品
			put("ticket", true);		// 门票
			put("ticket2", true);
			put("supermarket", true);
		}
	};

	/**
	 * 商家id降级
	 */
	public static Set<Long> degradedSellerIds;

	static {
		degradedSellerIds = Sets.newHashSet();
		degradedSellerIds.add(1917047079L);
		degradedSellerIds.add(2037040441L);
		degradedSellerIds.add(2228361831L);
	}
	
}
