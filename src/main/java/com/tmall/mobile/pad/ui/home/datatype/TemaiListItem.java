/*
 * Holds one item's stock, identifiers, title, tag, regular and promotion prices, picture and link.
 */
package com.tmall.mobile.pad.ui.home.datatype;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TemaiListItem implements IMTOPDataObject {
	public Long stock;
	public String itemId;
	public Double price;
	public String itemTitle;
	public String tag;
	public String pageParam;
	public Double promotionPrice;
	public String itemPictUrl;
	public String itemUrl;
}
