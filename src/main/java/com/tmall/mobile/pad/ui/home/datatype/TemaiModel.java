/*
 * Wraps a page of TemaiList entries. The list starts empty rather than null, and hasMore is a
 * boxed Boolean that may be null.
 */
package com.tmall.mobile.pad.ui.home.datatype;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TemaiModel implements IMTOPDataObject {

	public String id;
	public Long currentDateLong;
	public String exposureParam;
	public String ctrlClickParam;
	public List<TemaiList> list = new ArrayList<TemaiList>();
	public Boolean hasMore;
	public String toastText;

}
