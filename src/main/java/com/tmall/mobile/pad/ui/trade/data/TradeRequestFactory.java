/*
 * Turns an API name plus a JSON parameter string into a typed MTOP request object, and records
 * which response class and integer code go with that request. Each supported API has a template
 * request field whose API_NAME is the key matched in makeRequest. On a match, that field is
 * replaced by the object parsed from the JSON, and responseClass and requestCode are updated as
 * shared state. Callers should read getResponseClass and getRequestCode only after makeRequest,
 * because they reflect the most recent call that set them.
 */
package com.tmall.mobile.pad.ui.trade.data;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import cyvolor.com.taobao.mtop.trade.rateUnified.ComTaobaoMtopTradeRateUnifiedRequest;
import cyvolor.mtop.getLogisticByOrderId.MtopLogisticGetLogisticByOrderIdRequest;
import cyvolor.mtop.getLogisticByOrderId.MtopLogisticGetLogisticByOrderIdResponse;
import cyvolor.mtop.order.delOrder.MtopOrderDelOrderRequest;
import cyvolor.mtop.order.delOrder.MtopOrderDelOrderResponse;
import cyvolor.mtop.order.doPay.MtopOrderDoPayRequest;
import cyvolor.mtop.order.doPay.MtopOrderDoPayResponse;
import cyvolor.mtop.order.orderOperate.MtopTradeOrderOperateRequest;
import cyvolor.mtop.order.orderOperate.MtopTradeOrderOperateResponse;
import com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail.MtopOrderQueryOrderDetailRequest;
import com.tmall.mobile.pad.network.mtop.pojo.queryOrderDetail.MtopOrderQueryOrderDetailResponse;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TradeRequestFactory {

    /**
     * Each request field starts as a default instance so its API_NAME can be compared. A
     * successful match in makeRequest replaces it with the parsed object.
     */
    private MtopOrderDoPayRequest doPayRequest = new MtopOrderDoPayRequest();
    private MtopOrderDelOrderRequest delOrderRequest = new MtopOrderDelOrderRequest();
    private MtopTradeOrderOperateRequest orderOperateRequest = new MtopTradeOrderOperateRequest();
    private ComTaobaoMtopTradeRateUnifiedRequest rateRequest = new ComTaobaoMtopTradeRateUnifiedRequest();
    private MtopLogisticGetLogisticByOrderIdRequest logisticRequest = new MtopLogisticGetLogisticByOrderIdRequest();
    /**
     * Both stay null and 0 until makeRequest sets them. The codes are 1 for pay, 2 for delete, 3
     * for order operate, 4 for logistics and 5 for order detail.
     */
    private Class<?> responseClass;
    private int requestCode;
    private MtopOrderQueryOrderDetailRequest orderDetailRequest = new MtopOrderQueryOrderDetailRequest();

    private Map<String, IMTOPDataObject> requestMap = new HashMap<>();

    /**
     * equals is called on the template's name, so a null apiName gives false.
     */
    public boolean isRateApi(String apiName) {
        return rateRequest.API_NAME.equals(apiName);
    }

    public boolean isLogisticsApi(String apiName) {
        return logisticRequest.API_NAME.equals(apiName);
    }

    public boolean isOrderDetailApi(String apiName) {
        return orderDetailRequest.API_NAME.equals(apiName);
    }

    public <T extends IMTOPDataObject> T getRequest(String apiName, String params) {
        return null;
    }

    /**
     * Names are checked in a fixed order and only the first matching branch runs. An unknown name
     * returns null and leaves responseClass and requestCode as the previous call set them.
     */
    public IMTOPDataObject makeRequest(String apiName, String params) {
        IMTOPDataObject request = null;
        if (doPayRequest.API_NAME.equals(apiName)) {
            doPayRequest = JSON.parseObject(params, MtopOrderDoPayRequest.class);
            // API_NAME is written back with the name just matched, whatever the JSON held, so
            // later comparisons against this replaced field still match the same API.
            doPayRequest.API_NAME = apiName;
            responseClass = MtopOrderDoPayResponse.class;
            requestCode = 1;
            request = doPayRequest;
        } else if (delOrderRequest.API_NAME.equals(apiName)) {
            delOrderRequest = JSON.parseObject(params, MtopOrderDelOrderRequest.class);
            delOrderRequest.API_NAME = apiName;
            responseClass = MtopOrderDelOrderResponse.class;
            requestCode = 2;
            request = delOrderRequest;
        } else if (orderOperateRequest.API_NAME.equals(apiName)) {
            orderOperateRequest = JSON.parseObject(params, MtopTradeOrderOperateRequest.class);
            orderOperateRequest.API_NAME = apiName;
            // reasonId is always overwritten with "1", so any value supplied in params is
            // discarded.
            orderOperateRequest.reasonId = "1";
            responseClass = MtopTradeOrderOperateResponse.class;
            requestCode = 3;
            request = orderOperateRequest;
        } else if (rateRequest.API_NAME.equals(apiName)) {
            rateRequest = JSON.parseObject(params, ComTaobaoMtopTradeRateUnifiedRequest.class);
            rateRequest.API_NAME = apiName;
            request = rateRequest;
        } else if (logisticRequest.API_NAME.equals(apiName)) {
            logisticRequest = JSON.parseObject(params, MtopLogisticGetLogisticByOrderIdRequest.class);
            logisticRequest.API_NAME = apiName;
            responseClass = MtopLogisticGetLogisticByOrderIdResponse.class;
            requestCode = 4;
            request = logisticRequest;
        } else if (orderDetailRequest.API_NAME.equals(apiName)){
            orderDetailRequest = JSON.parseObject(params, MtopOrderQueryOrderDetailRequest.class);
            orderDetailRequest.API_NAME = apiName;
            responseClass = MtopOrderQueryOrderDetailResponse.class;
            requestCode = 5;
            request = orderDetailRequest;
        }
        return request;
    }

    public Class<?> getResponseClass() {
        return responseClass;
    }

    public int getRequestCode() {
        return requestCode;
    }

}
