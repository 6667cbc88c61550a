/*
 * One operation offered on an order row, described by name, api, param, url and desc strings.
 */
package cyvolor.mtop.order;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderListResponseDataBoughtListCellOrderOperate implements IMTOPDataObject{
    public  String name= null;
    public  String api= null;
    public  String param= null;
    public  String url= null;
    public  String desc= null;

}
