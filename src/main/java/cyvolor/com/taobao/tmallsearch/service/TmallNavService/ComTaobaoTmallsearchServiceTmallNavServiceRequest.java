/*
 * Holds the inputs of the call named in API_NAME: the API constants and the request fields, all
 * public and mutable so callers set only what they need.
 */
package cyvolor.com.taobao.tmallsearch.service.TmallNavService;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Mtop接口请求对象
 * ============================
 * api = com.taobao.tmallsearch.service.TmallNavService
 * v = 1.0
 * ecode = false
 * needSession = true
 */
public class ComTaobaoTmallsearchServiceTmallNavServiceRequest implements IMTOPDataObject{
	
	// api名称
	public String API_NAME = "com.taobao.tmallsearch.service.TmallNavService";
	public String VERSION = "1.0";
	// 是否鉴权
	public boolean NEED_ECODE=false;
	// 是否需要Session
	public boolean NEED_SESSION=true;

    // 入参对象属性映射请求参数json key即属性名
    public String rootName=null;
	public String extParam1=null;
	/**
	 * Primitive inputs start at 0 or false when a caller leaves them unset, while the String
	 * inputs start as null.
	 */
	public long catId=0;
	public boolean debug=false;
	public long ver=0;
	public String adapter=null;

}
