/*
 * Describes one brand entry together with its items. itemList starts as an empty list, so it is
 * non-null even when no items are set.
 */
package com.tmall.mobile.pad.ui.home.datatype;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TemaiList implements IMTOPDataObject {
	public String scm;
	/**
	 * Read and written through getNew and setNew, which map the accessor name to this
	 * underscore-prefixed field.
	 */
	public String _new;
	public String uuid;
	public String entityType;
	public String score;
	public String brandTitle;
	public String juUrl;
	public Integer saleOutNum;
	public String brandImg;
	public String pageParam;
	public String brandId;
	public String promotionText;
	public String activityId;
	public String brandUrl;
	public String acm;
	public String brandLogo;
	public Integer _pos_;
	public Long startTime;
	public Long endTime;
	public String brandName;
	public List<TemaiListItem> itemList = new ArrayList<TemaiListItem>();
	public Integer itemNum;

	public String getNew() {
		return _new;
	}

	public void setNew(String new_) {
		this._new = new_;
	}

}
