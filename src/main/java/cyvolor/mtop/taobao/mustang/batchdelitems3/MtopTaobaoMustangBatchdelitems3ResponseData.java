/*
 * Payload of the batchdelitems3 response, holding time and uid as plain strings.
 */
package cyvolor.mtop.taobao.mustang.batchdelitems3;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoMustangBatchdelitems3ResponseData implements IMTOPDataObject{
    public String time;
    public String uid;
}
