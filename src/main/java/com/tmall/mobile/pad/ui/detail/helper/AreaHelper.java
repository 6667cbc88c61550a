/*
 * Turns area-list response branches into AreaInfo entries, then lets a caller pull their display
 * names into an array and find an entry's position by id, so a picker's names and indexes line up.
 */
package com.tmall.mobile.pad.ui.detail.helper;

import com.tmall.mobile.pad.ui.detail.data.AreaInfo;

import java.util.ArrayList;
import java.util.List;

import cyvolor.com.taobao.detail.arealist.ComTaobaoDetailArealistResponseData;

public class AreaHelper {

	public static List<AreaInfo> convert(List<ComTaobaoDetailArealistResponseData.Branch> branches) {
		List<AreaInfo> result = new ArrayList<AreaInfo>();
		// Input order is kept, so positions here match those used by extractNames and indexOf.
		for (ComTaobaoDetailArealistResponseData.Branch b : branches) {
			if (b.text.equals("常用地址")) {	// 不需要常用地址
				continue;
			}
			AreaInfo ai = new AreaInfo();
			ai.areaId = b.query;
			ai.areaName = b.text;
			result.add(ai);
		}
		return result;
	}
	
	public static String[] extractNames(List<AreaInfo> areas) {
		List<String> names = new ArrayList<String>();
		for (int i = 0, count = areas.size(); i < count; i++) {
			names.add(areas.get(i).areaName);
		}
		return names.toArray(new String[names.size()]);
	}
	
	public static int indexOf(List<AreaInfo> areaInfos, String id) {
		for (int i = 0, count = areaInfos.size(); i < count; i++) {
			if (areaInfos.get(i).areaId.equals(id)) {
				return i;
			}
		}
		// When no id matches, this returns 0, the first position, rather than a not-found marker.
		return 0;
	}
}
