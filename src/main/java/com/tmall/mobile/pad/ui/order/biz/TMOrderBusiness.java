/*
 * Builds, adjusts and creates trade orders by filling an mtop request object and handing it to
 * RemoteBusiness along with the matching response class and the caller's listener. buildOrder
 * picks one of three request shapes from the OrderInfo: a combo purchase whose items travel as
 * JSON in exParams, a cart checkout by cart ids, or a single item bought directly. adjustOrder and
 * createOrder pass a caller-supplied params string through unchanged and ask for gzip. Every path
 * ends in sendRequest, so no method returns a result and outcomes reach the caller only through
 * the listener.
 */
package com.tmall.mobile.pad.ui.order.biz;

import android.text.TextUtils;

import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.tmall.mobile.pad.common.datatype.OrderInfo;
import com.tmall.mobile.pad.network.mtop.pojo.order.MtopTradeAdjustBuildOrderRequest;
import com.tmall.mobile.pad.network.mtop.pojo.order.MtopTradeAdjustOrderResponse;
import com.tmall.mobile.pad.network.mtop.pojo.order.MtopTradeBuildOrderRequest;
import com.tmall.mobile.pad.network.mtop.pojo.order.MtopTradeBuildOrderResponse;
import com.tmall.mobile.pad.network.mtop.pojo.order.MtopTradeCreateOrderRequest;
import com.tmall.mobile.pad.network.mtop.pojo.order.MtopTradeCreateOrderResponse;
import com.tmall.mobile.pad.ui.order.datatype.TMComboBuyInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public class TMOrderBusiness {

    /**
     * 构建订单; a null deliveryId leaves the address to the server.
     */
    public static void buildOrder(OrderInfo orderInfo, String deliveryId, IRemoteBaseListener listener) {
        MtopTradeBuildOrderRequest request = new MtopTradeBuildOrderRequest();
        request.deliveryId = deliveryId;

        // Combo takes priority: when isCombo is set, cartIds and the single-item fields of
        // orderInfo are ignored.
        if (orderInfo.isCombo) {
            // combo
            request.buyNow = true;
            TMComboBuyInfo comboBuyInfo = new TMComboBuyInfo();
            comboBuyInfo.comboId = orderInfo.comboId;
            // parseItemsFromJson marks the first array element as master; if the JSON fails to
            // parse, items stays null and toJSONData still sends an empty items array.
            comboBuyInfo.parseItemsFromJson(orderInfo.comboItemsJson);

            request.exParams = comboBuyInfo.toJSONData().toString();
        } else { // 其他
            // A null or empty cartIds falls through to the single-item branch, because
            // TextUtils.isEmpty treats both the same.
            if (!TextUtils.isEmpty(orderInfo.cartIds)) {
                // 购物车构建订单
                request.buyNow = false;
                request.cartIds = orderInfo.cartIds;
            } else {
                // 单品构建订单
                request.buyNow = true;
                request.itemId = orderInfo.itemId;
                request.skuId = orderInfo.skuId;
                request.serviceId = orderInfo.serviceId;
                // The request carries quantity as a string, so the value is converted with
                // String.valueOf, e.g. 3 becomes "3".
                request.quantity = String.valueOf(orderInfo.quantity);
                request.exParams = orderInfo.exParams;
            }
        }
        sendRequest(request, MtopTradeBuildOrderResponse.class, listener);
    }

    // 修改订单示例
    public static void adjustOrder(String params, IRemoteBaseListener listener) {
        MtopTradeAdjustBuildOrderRequest request = new MtopTradeAdjustBuildOrderRequest();
        request.params = params;
        // 请GZIP压缩
        request.feature = "{\"gzip\":\"true\"}";
        sendRequest(request, MtopTradeAdjustOrderResponse.class, listener);
    }

    // 创建订单示例
    public static void createOrder(String params, IRemoteBaseListener listener) {
        MtopTradeCreateOrderRequest request = new MtopTradeCreateOrderRequest();
        request.params = params;
        // 请GZIP压缩
        request.feature = "{\"gzip\":\"true\"}";
        sendRequest(request, MtopTradeCreateOrderResponse.class, listener);
    }

    /**
     * clasz tells RemoteBusiness which response type to parse into, and the listener is registered
     * before startRequest so it is attached when the request starts.
     */
    private static void sendRequest(IMTOPDataObject request, Class<?> clasz, IRemoteBaseListener listener) {
        RemoteBusiness.build(request).registeListener(listener).startRequest(clasz);
    }
}
