/*
 * Request parameters for the order list query; the upper-case fields name the API and its call
 * flags, and the lower-case fields are the query values.
 */
package cyvolor.mtop.order;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *
 * MTOP对应接口的Request参数类(指定的IMTOPDataObject对象)
 *
 */
public class MtopOrderQueryOrderListRequest implements IMTOPDataObject{
    /**
     * API NAME
     */
    public String API_NAME = "mtop.order.queryOrderList";

    /**
     * VERSION
     */
    public String VERSION = "1.0";

    /**
     * NEED_ECODE
     */
    public boolean NEED_ECODE = true;

    /**
     * NEED_SESSION
     */
    public boolean NEED_SESSION = true;

    /**
     * 调用此方法所需要的传输参数
     */
    public String statusId = "100";
    
    /**
     * Each trailing comment below a field describes the field just above it.
     */
    public String q = null;
//    搜索的关键字
    public boolean archive = false;
 //历史订单
    public long page = 0; 
//当前页数
    public long pageSize = 0; 
//每页数量
    public Object bizType = null;
//业务类型
    public String lastStartRow = null;

}
