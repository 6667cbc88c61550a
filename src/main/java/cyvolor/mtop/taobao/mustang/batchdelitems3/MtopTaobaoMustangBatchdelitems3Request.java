/*
 * Carries the parameters of one call to the mtop.taobao.mustang.batchdelitems3 API as public
 * fields, alongside its API name, version and whether ECODE or a session is needed.
 */
package cyvolor.mtop.taobao.mustang.batchdelitems3;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoMustangBatchdelitems3Request implements IMTOPDataObject{
    //API名称
    public String API_NAME = "mtop.taobao.mustang.batchdelitems3";
    //API版本号
    public String VERSION = "1.0";
    //是否需要ECODE
    public boolean NEED_ECODE = false;
    //是否需要SESSION
    public boolean NEED_SESSION = true;
    public String appName = "tmallFootprint-Apad";
    public String wangwang = "测试账号";
    public String days = null;
    public String email = "developer@mail.example";
    /**
     * items starts as an empty string and days as null until a caller sets them.
     */
    public String items = "";
    public String scm = "12306.208.0.0";

}
