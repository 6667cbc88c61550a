package cyvolor.mtop.common.getTimestamp;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for mtop.common.getTimestamp: asks for the server's clock; it takes no parameters.
 */
public class MtopCommonGetTimestampRequest implements IMTOPDataObject {
    //API名称
    public String API_NAME = "mtop.common.getTimestamp";
    //API版本号
    public String VERSION = "*";
    //是否需要ECODE
    public boolean NEED_ECODE = false;
    //是否需要SESSION
    public boolean NEED_SESSION = false;
}
