/*
 * Payload of the group join reply, held as public fields; bizOrderId is a boxed Long that starts
 * at zero.
 */
package cyvolor.mtop.ju.group.join;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJuGroupJoinResponseData implements IMTOPDataObject{
    public String message= null;
    public int resultCode =0;
    public Long bizOrderId =0l;
    public String success= null;
    public String url =null;
    public String key = null;
}
