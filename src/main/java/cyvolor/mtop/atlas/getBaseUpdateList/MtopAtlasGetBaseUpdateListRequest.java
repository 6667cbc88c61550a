package cyvolor.mtop.atlas.getBaseUpdateList;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for mtop.atlas.getBaseUpdateList version 1.0: asks which update the app's group offers
 * for its name and version.
 */
public class MtopAtlasGetBaseUpdateListRequest implements IMTOPDataObject {
    //API名称
    public String API_NAME = "mtop.atlas.getBaseUpdateList";
    //API版本号
    public String VERSION = "1.0";
    //是否需要ECODE
    public boolean NEED_ECODE = false;
    //是否需要SESSION
    public boolean NEED_SESSION = false;
    public String androidVersion = null;
    public String group = null;
    public String name = null;
    public long netStatus = 0;
    public String userId = null;
    public String version = null;
}
