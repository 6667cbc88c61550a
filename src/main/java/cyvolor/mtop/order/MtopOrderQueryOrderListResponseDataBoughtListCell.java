/*
 * One order row in the list result, held as public fields; its nested lists hold the bought items,
 * available operations and step details.
 */
package cyvolor.mtop.order;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderListResponseDataBoughtListCell implements IMTOPDataObject{
    public  Object context= null;
    public  String orderPageUrl= null; // can be null
    public  String orderId= null;
    public  String payPrice= null;
    /**
     * payDesc and icon start as empty lists, so they can be read before anything fills them.
     */
    public  ArrayList<String> payDesc = new ArrayList<String>();
    public  String createTime= null;
    public  String orderStatus= null;
    public  String orderStatusCode= null;
    public List<String> icon = new ArrayList<String>();
    public  String sellerId= null;
    public  String sellerNick= null;
    public  boolean archive= false;
    public  boolean b = false;
    public  String checkbox= null;
    public  String enabled= null;
    public  boolean rateable= false;
    /**
     * These three lists have no initializer and stay null until assigned.
     */
    public List<MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem> boughtItem;
    public List<MtopOrderQueryOrderListResponseDataBoughtListCellOrderOperate> orderOperate;
    public List<MtopOrderQueryOrderListResponseDataBoughtListCellStepInfo> stepInfo;

}
