/*
 * Describes an arealist call with its name, version and two flags, both false, plus id and areaId
 * parameters that stay null until set.
 */
package cyvolor.com.taobao.detail.arealist;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 版本: 1.0
 */
public class ComTaobaoDetailArealistRequest implements IMTOPDataObject {
	public String API_NAME = "com.taobao.detail.arealist";
	public String VERSION = "1.0";
	
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;
	public String id = null;
	
	//格式：1:6
	public String areaId = null;

}
