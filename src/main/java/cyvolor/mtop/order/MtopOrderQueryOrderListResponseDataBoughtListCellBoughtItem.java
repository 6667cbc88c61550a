/*
 * One bought item in an order row; equals and hashCode use only orderId.
 */
package cyvolor.mtop.order;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem implements IMTOPDataObject{
    public  String orderId= null;
    public  String skuDesc= null;
    public  String itemId= null;
    public  String price= null;
    public  String title= null;
    public  String pic= null;
    public  String quantity= null;
    
    public List<String> icon;
    public  Object extraInfo= null;
    
    /**
     * Items with orderId "42" but different titles are equal; the result is false if this orderId
     * is null or obj is another type.
     */
    public boolean equals(Object obj) { 
        if((obj != null) && (obj instanceof MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem))    { 
            if(orderId != null)
                return orderId.equals(((MtopOrderQueryOrderListResponseDataBoughtListCellBoughtItem)obj).orderId);
        }       
        return false;
        
    } 

    /**
     * Equal items share an orderId and so share a hash; a null orderId gives 0.
     */
    public int hashCode(){
        if (orderId == null) {
            return 0;
        }
        
        return orderId.hashCode();
    }
}
