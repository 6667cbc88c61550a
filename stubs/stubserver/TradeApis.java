/*
 * Stand-in for the maker's servers, written for this app: the buyer's order APIs of the local
 * server, over the orders in OrderState (ServerState.orders) of the session's nick. Every call
 * needs a session (else FAIL_BIZ_SESSION_EXPIRED).
 *   mtop.order.queryOrderList 1.0 {statusId, page, pageSize}: the orders whose status has that
 *       id (0 unpaid, 6 paid, 1 shipped, 2 done; any other id: all), newest first, one page:
 *       {total, lastPage, cell [{orderId, payPrice, createTime, orderStatus, orderStatusCode,
 *       sellerId, sellerNick, rateable, boughtItem [...], orderOperate [{name, api, param, desc}]}]}.
 *       The operations follow the status: unpaid pay / cancelOrder, shipped viewLogistic /
 *       confirmGood, done viewLogistic / rateOrder (until rated).
 *   mtop.order.doPay 2.0 {orderId}: an unpaid order's pay order {canPay, simplePay, securityPay,
 *       signStr, price, orderIds}; paying is the pay service's part (it answers unpaid).
 *   mtop.trade.orderOperate * {bizOrderId, type cancelOrder|confirmGood, reasonId}: {msg}.
 *   mtop.order.delOrder 1.0 {bizOrderId}: removes a done or closed order from the lists.
 *   mtop.order.queryOrderDetail 1.0 {orderId}: {sellerInfo, orderInfo, deliverInfo}.
 *   mtop.logistic.getLogisticByOrderId 1.0 {orderId}: a shipped order's package {orderList
 *       [{logisticNo, bagList [{logisType, partnerName, mailNo, transitList [{time, message}]}]}]}.
 *   mtop.order.getOrderRateInfo 1.0 {orderId}: what a done order's rating asks for.
 *   mtop.order.doRate 3.0 {orderId, mainOrderRateInfo, subOrderRateInfo} (JSON texts): every
 *       score 1-5 (the logistics score may be left out); the order is rated.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

final class TradeApis {

    static final String RATE_API = "com.taobao.mtop.trade.rateUnified";

    private TradeApis() {
    }

    static void register(final LocalServer server) {
        server.mtop("mtop.order.queryOrderList", "1.0", (data, sid) -> orderList(server, buyer(server, sid), data));
        server.mtop("mtop.order.doPay", "2.0", (data, sid) -> doPay(order(server, sid, data, "orderId")));
        server.mtop("mtop.trade.orderOperate", "*", (data, sid) -> operate(server, order(server, sid, data, "bizOrderId"),
                LocalServer.string(data, "type")));
        server.mtop("mtop.order.delOrder", "1.0", (data, sid) -> {
            server.state().orders.delete(order(server, sid, data, "bizOrderId"));
            return new JsonObject();
        });
        server.mtop("mtop.order.queryOrderDetail", "1.0", (data, sid) -> detail(order(server, sid, data, "orderId")));
        server.mtop("mtop.logistic.getLogisticByOrderId", "1.0", (data, sid) -> logistics(order(server, sid, data, "orderId")));
        server.mtop("mtop.order.getOrderRateInfo", "1.0", (data, sid) -> rateInfo(order(server, sid, data, "orderId")));
        server.mtop("mtop.order.doRate", "3.0", (data, sid) -> doRate(server, order(server, sid, data, "orderId"), data));
    }

    private static String buyer(LocalServer server, String sid) {
        return LocalServer.string(server.state().session(sid, "Session过期"), "nick");
    }

    private static OrderState.Order order(LocalServer server, String sid, JsonObject data, String key) {
        return server.state().orders.find(buyer(server, sid), LocalServer.string(data, key));
    }

    static JsonObject orderList(LocalServer server, String nick, JsonObject request) {
        String statusId = LocalServer.string(request, "statusId");
        long page = Math.max(1, request.has("page") ? request.get("page").getAsLong() : 1);
        long pageSize = Math.max(1, request.has("pageSize") ? request.get("pageSize").getAsLong() : 10);
        boolean anyStatus = true;
        for (OrderState.Status status : OrderState.Status.values()) {
            anyStatus &= !status.statusId.equals(statusId);
        }
        JsonArray matching = new JsonArray();
        for (OrderState.Order order : server.state().orders.list(nick)) {
            if (anyStatus || order.status.statusId.equals(statusId)) {
                matching.add(cell(order));
            }
        }
        JsonArray cells = new JsonArray();
        for (long i = (page - 1) * pageSize; i < Math.min(matching.size(), page * pageSize); i++) {
            cells.add(matching.get((int) i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(matching.size()));
        data.addProperty("lastPage", page * pageSize >= matching.size());
        data.add("cell", cells);
        return data;
    }

    private static JsonObject cell(OrderState.Order order) {
        JsonObject cell = new JsonObject();
        cell.addProperty("orderId", order.orderId);
        cell.addProperty("payPrice", order.totalPrice());
        cell.addProperty("createTime", order.createTime);
        cell.addProperty("orderStatus", order.status.text);
        cell.addProperty("orderStatusCode", order.status.code);
        cell.addProperty("sellerId", String.valueOf(order.shopId));
        cell.addProperty("sellerNick", order.sellerNick);
        cell.addProperty("rateable", order.rateable());
        JsonArray items = new JsonArray();
        for (OrderState.Line line : order.lines) {
            JsonObject item = new JsonObject();
            item.addProperty("orderId", line.subOrderId);
            item.addProperty("itemId", String.valueOf(line.itemId));
            item.addProperty("title", line.title);
            item.addProperty("pic", line.pic);
            item.addProperty("price", line.price);
            item.addProperty("skuDesc", line.skuDesc);
            item.addProperty("quantity", String.valueOf(line.quantity));
            items.add(item);
        }
        cell.add("boughtItem", items);
        JsonArray operates = new JsonArray();
        switch (order.status) {
            case WAIT_PAY:
                operates.add(operate("pay", "mtop.order.doPay", "付款", "orderId", order.orderId, null));
                operates.add(operate("cancelOrder", "mtop.trade.orderOperate", "取消订单", "bizOrderId", order.orderId,
                        "cancelOrder"));
                break;
            case WAIT_CONFIRM:
                operates.add(operate("viewLogistic", "mtop.logistic.getLogisticByOrderId", "查看物流", "orderId",
                        order.orderId, null));
                operates.add(operate("confirmGood", "mtop.trade.orderOperate", "确认收货", "bizOrderId", order.orderId,
                        "confirmGood"));
                break;
            case DONE:
                operates.add(operate("viewLogistic", "mtop.logistic.getLogisticByOrderId", "查看物流", "orderId",
                        order.orderId, null));
                if (order.rateable()) {
                    operates.add(operate("rateOrder", RATE_API, "评价", "orderId", order.orderId, null));
                }
                break;
            default:
                break;
        }
        cell.add("orderOperate", operates);
        return cell;
    }

    /** An operation button: its param is the JSON text of the request's fields. */
    private static JsonObject operate(String name, String api, String desc, String idKey, String orderId, String type) {
        JsonObject param = new JsonObject();
        param.addProperty(idKey, orderId);
        if (type != null) {
            param.addProperty("type", type);
        }
        JsonObject operate = new JsonObject();
        operate.addProperty("name", name);
        operate.addProperty("api", api);
        operate.addProperty("param", param.toString());
        operate.addProperty("desc", desc);
        return operate;
    }

    private static JsonObject doPay(OrderState.Order order) {
        if (order.status != OrderState.Status.WAIT_PAY) {
            throw new LocalServer.ApiError("ORDER_STATUS_ERROR", "订单状态已变化：" + order.status.text);
        }
        JsonObject data = new JsonObject();
        data.addProperty("canPay", true);
        data.addProperty("simplePay", true);
        data.addProperty("securityPay", true);
        data.addProperty("price", order.totalPrice());
        data.addProperty("signStr", "trade_no=\"" + order.orderId + "\"&total_fee=\"" + order.totalPrice() + "\"");
        JsonArray ids = new JsonArray();
        ids.add(order.orderId);
        data.add("orderIds", ids);
        return data;
    }

    private static JsonObject operate(LocalServer server, OrderState.Order order, String type) {
        JsonObject data = new JsonObject();
        if ("cancelOrder".equals(type)) {
            server.state().orders.cancel(order);
            data.addProperty("msg", "订单已取消");
        } else if ("confirmGood".equals(type)) {
            server.state().orders.confirm(order);
            data.addProperty("msg", "已确认收货");
        } else {
            throw new LocalServer.ApiError("UNKNOWN_OPERATE", "不支持的操作：" + type);
        }
        return data;
    }

    private static JsonObject detail(OrderState.Order order) {
        JsonObject seller = new JsonObject();
        seller.addProperty("sellerId", String.valueOf(order.shopId));
        seller.addProperty("sellerNick", order.sellerNick);
        seller.addProperty("name", order.shopTitle);
        JsonObject info = new JsonObject();
        info.addProperty("bizOrderId", order.orderId);
        info.addProperty("orderStatus", order.status.text);
        info.addProperty("orderStatusCode", order.status.code);
        info.addProperty("createTime", order.createTime);
        info.addProperty("payOrderId", order.payOrderId);
        info.addProperty("payTime", order.payTime);
        info.addProperty("postFee", "0.00");
        info.addProperty("totalPrice", order.totalPrice());
        JsonArray payDesc = new JsonArray();
        payDesc.add("运费 ¥0.00");
        info.add("payDesc", payDesc);
        JsonArray cells = new JsonArray();
        for (OrderState.Line line : order.lines) {
            JsonObject cell = new JsonObject();
            cell.addProperty("orderId", line.subOrderId);
            cell.addProperty("itemId", String.valueOf(line.itemId));
            cell.addProperty("title", line.title);
            cell.addProperty("pic", line.pic);
            cell.addProperty("sPrice", line.price);
            cell.addProperty("quantity", String.valueOf(line.quantity));
            cell.addProperty("itemProperty", line.skuDesc);
            cells.add(cell);
        }
        info.add("orderCell", cells);
        JsonObject data = new JsonObject();
        data.add("sellerInfo", seller);
        data.add("orderInfo", info);
        data.add("deliverInfo", order.address.deepCopy());
        return data;
    }

    private static JsonObject logistics(OrderState.Order order) {
        if (order.mailNo == null) {
            throw new LocalServer.ApiError("NO_LOGISTICS", "该订单还没有物流信息");
        }
        JsonObject bag = new JsonObject();
        bag.addProperty("logisType", "快递");
        bag.addProperty("partnerName", order.partnerName);
        bag.addProperty("mailNo", order.mailNo);
        JsonArray transit = new JsonArray();
        synchronized (order.transit) {
            for (JsonObject event : order.transit) {
                transit.add(event.deepCopy());
            }
        }
        bag.add("transitList", transit);
        JsonArray bags = new JsonArray();
        bags.add(bag);
        JsonObject item = new JsonObject();
        item.addProperty("logisticNo", order.mailNo);
        item.add("bagList", bags);
        JsonArray orderList = new JsonArray();
        orderList.add(item);
        JsonObject data = new JsonObject();
        data.add("orderList", orderList);
        return data;
    }

    private static JsonObject rateInfo(OrderState.Order order) {
        if (!order.rateable()) {
            throw new LocalServer.ApiError("ORDER_CANNOT_RATE", "该订单不能评价");
        }
        JsonObject main = new JsonObject();
        main.add("logisticsServiceScore", score("物流服务"));
        main.add("saleConsignmentScore", score("发货速度"));
        main.add("serviceQualityScore", score("服务态度"));
        JsonArray subs = new JsonArray();
        for (OrderState.Line line : order.lines) {
            JsonObject auction = new JsonObject();
            auction.addProperty("auctionId", String.valueOf(line.itemId));
            auction.addProperty("auctionPicUrl", line.pic);
            auction.addProperty("auctionPrice", line.price);
            auction.addProperty("auctionTitle", line.title);
            auction.addProperty("skuInfo", line.skuDesc);
            JsonObject feedback = new JsonObject();
            feedback.addProperty("showName", "写下对" + line.title + "的评价");
            JsonObject sub = new JsonObject();
            sub.addProperty("key", line.subOrderId);
            sub.add("auctionInfo", auction);
            sub.add("feedback", feedback);
            sub.add("orderMerchandiseScore", score("宝贝与描述相符"));
            subs.add(sub);
        }
        JsonObject data = new JsonObject();
        data.add("mainOrderRateInfo", main);
        data.add("subOrderRateInfos", subs);
        return data;
    }

    private static JsonObject score(String showName) {
        JsonObject score = new JsonObject();
        score.addProperty("showName", showName);
        JsonArray values = new JsonArray();
        for (int i = 1; i <= 5; i++) {
            values.add(String.valueOf(i));
        }
        score.add("choiceValueEnum", values);
        return score;
    }

    private static JsonObject doRate(LocalServer server, OrderState.Order order, JsonObject request) {
        JsonElement mainJson = parse(LocalServer.string(request, "mainOrderRateInfo"));
        JsonElement subsJson = parse(LocalServer.string(request, "subOrderRateInfo"));
        if (!mainJson.isJsonObject() || !subsJson.isJsonArray()) {
            throw new LocalServer.ApiError("PARAM_ERROR", "评价内容格式错误");
        }
        JsonObject main = mainJson.getAsJsonObject();
        JsonArray subs = subsJson.getAsJsonArray();
        checkScore(main, "saleConsignmentScore", false);
        checkScore(main, "serviceQualityScore", false);
        checkScore(main, "logisticsServiceScore", true);
        List<OrderState.Line> lines = order.lines;
        if (subs.size() != lines.size()) {
            throw new LocalServer.ApiError("RATE_INCOMPLETE", "请评价订单中的每件宝贝");
        }
        for (JsonElement element : subs) {
            JsonObject sub = element.getAsJsonObject();
            boolean known = false;
            for (OrderState.Line line : lines) {
                known |= line.subOrderId.equals(LocalServer.string(sub, "key"));
            }
            if (!known) {
                throw new LocalServer.ApiError("RATE_INCOMPLETE", "请评价订单中的每件宝贝");
            }
            checkScore(sub, "orderMerchandiseScore", false);
        }
        JsonObject rating = new JsonObject();
        rating.add("main", main);
        rating.add("subs", subs);
        server.state().orders.rate(order, rating);
        return new JsonObject();
    }

    private static void checkScore(JsonObject rating, String key, boolean optional) {
        String value = LocalServer.string(rating, key);
        if (value == null && optional) {
            return;
        }
        int score = value != null && value.matches("[1-5]") ? Integer.parseInt(value) : 0;
        if (score == 0) {
            throw new LocalServer.ApiError("SCORE_REQUIRED", "请为每一项打分（1-5星）");
        }
    }

    private static JsonElement parse(String text) {
        try {
            return JsonParser.parseString(text != null ? text : "");
        } catch (RuntimeException e) {
            throw new LocalServer.ApiError("PARAM_ERROR", "评价内容格式错误");
        }
    }
}
