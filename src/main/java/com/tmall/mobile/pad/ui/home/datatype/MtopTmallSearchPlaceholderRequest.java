/*
 * Request object for the search placeholder API. It carries the API name, the version, flags for
 * encoding and session, and four identifier fields that start out null.
 */
package com.tmall.mobile.pad.ui.home.datatype;

import com.tmall.wireless.netbus.gate.mtop.TMNetMtopBaseRequest;

public class MtopTmallSearchPlaceholderRequest extends TMNetMtopBaseRequest {
	public String API_NAME = "mtop.tmall.search.placeholder";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = true;
	public String userId = null;
	public String rf = null;
	public String coronetId = null;
	public String deviceId = null;
}
