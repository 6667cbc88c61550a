/*
 * Named, ordered group of contacts, whose list starts as an empty LinkedList rather than null.
 */
package com.tmall.mobile.pad.ui.wangxin.datatype;

import java.util.LinkedList;
import java.util.List;

public class WxGroup {

	public String groupName;
	public long groupId;
	public long sortOrder;
	public List<WxContactData> contacts;

	public WxGroup() {
		contacts = new LinkedList<WxContactData>();
	}
}
