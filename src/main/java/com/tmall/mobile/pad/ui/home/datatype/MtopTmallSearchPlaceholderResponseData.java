/*
 * Payload of hint entries, plus a selector that picks the one to show.
 */
package com.tmall.mobile.pad.ui.home.datatype;

import java.util.Iterator;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.Keep;

public class MtopTmallSearchPlaceholderResponseData implements
		IMTOPDataObject {
	public List<ShadingHint> result;

	/**
	 * * 根据引擎返回的数据，取出流量宝的提示语
	 * */
	public ShadingHint getHint() {
		// A single entry is returned whatever its type. With several entries, the first one of
		// TYPE_LIULIANGBAO is returned. Null comes back when none matches or the list is empty.
		if (result.size() == 1) {
			return result.get(0);
		} else {
			for (ShadingHint hint : result) {
				if (hint.type == ShadingHint.TYPE_LIULIANGBAO) {
					return hint;
				}
			}
		}
		return null;
	}

	@Keep
	public static class ShadingHint {
		public static final int TYPE_OTHER = 0;
		public static final int TYPE_LIULIANGBAO = 1;
		public boolean xiaoer = true;
		public String query;
		public String text;
		public int type;
	}

}
