/*
 * Page of orders from the list query: cell holds the order rows, while lastPage and lastStartRow
 * describe where the page ends.
 */
package cyvolor.mtop.order;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderListResponseData implements IMTOPDataObject{
    public  String total = null;
    public List<MtopOrderQueryOrderListResponseDataBoughtListCell> cell;
    public  boolean lastPage= false;
    public  String lastStartRow= null;
}
