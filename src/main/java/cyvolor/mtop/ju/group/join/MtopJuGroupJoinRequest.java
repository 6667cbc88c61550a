package cyvolor.mtop.ju.group.join;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *
 * MTOP对应接口的Request参数类(指定的IMTOPDataObject对象)
 *
 */
public class MtopJuGroupJoinRequest implements IMTOPDataObject{
    /**
     * API NAME
     */
    public String API_NAME = "mtop.ju.group.join";

    /**
     * VERSION
     */
    public String VERSION = "2.0";

    /**
     * NEED_ECODE
     */
    public boolean NEED_ECODE = false;

    /**
     * NEED_SESSION
     */
    public boolean NEED_SESSION = true;

    /**
     * 调用此方法所需要的传输参数
     */
    public String itemId = null;

}
