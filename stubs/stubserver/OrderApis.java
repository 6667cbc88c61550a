/*
 * Stand-in for the maker's servers, written for this app: the order form, order creation and the
 * pay service of the local server.
 *   mtop.trade.buildOrder 3.0 {cartIds} (lines of the user's cart) or {buyNow, itemId, skuId,
 *     quantity}: answers {dataJsonObject: form as JSON text}. The form (engine protocol {data,
 *     hierarchy, linkage}) holds the address (the account's addresses, the default chosen), per
 *     shop an order with its items (info, pay, quantity) and the shop's pay, the real pay total
 *     and the submit button; a change of the address or of a quantity asks for an adjust.
 *   mtop.trade.adjustBuildOrder 1.0 {params: form as sent back}: the form again, computed from the
 *     chosen address and quantities (a quantity beyond stock is a business error).
 *   mtop.trade.createOrder 3.0 {params: form}: one order per shop in OrderState (status WAIT_PAY),
 *     the bought lines leave the cart; answers bizOrderId and alipayOrderId (the order ids, comma
 *     separated), nextUrl.
 *   GET {base}/http/pay/status?trade_no=&extern_token=: {status: "PAID"} when every order of the
 *     trade is paid, else "UNPAID". Nothing here pays: an order becomes paid only through
 *     OrderState.pay (a test's own call).
 * Prices are yuan with two decimals, computed in cents.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderApis {

    private OrderApis() {
    }

    static void register(final LocalServer server) {
        server.mtop("mtop.trade.buildOrder", "3.0", (data, sid) -> build(server, sid, data));
        server.mtop("mtop.trade.adjustBuildOrder", "1.0", (data, sid) -> adjust(server, sid, data));
        server.mtop("mtop.trade.createOrder", "3.0", (data, sid) -> create(server, sid, data));
        server.http("pay/status", query -> payStatus(server, query));
    }

    static JsonObject session(LocalServer server, String sid) {
        return server.state().session(sid, "请先登录");
    }

    /** A line to buy: {key, cartId?, itemId, skuId?, quantity}. */
    static JsonObject line(String key, String cartId, long itemId, String skuId, long quantity) {
        JsonObject line = new JsonObject();
        line.addProperty("key", key);
        if (cartId != null) {
            line.addProperty("cartId", cartId);
        }
        line.addProperty("itemId", itemId);
        if (skuId != null) {
            line.addProperty("skuId", skuId);
        }
        line.addProperty("quantity", quantity);
        return line;
    }

    static JsonObject build(LocalServer server, String sid, JsonObject request) {
        JsonObject session = session(server, sid);
        String userId = LocalServer.string(session, "userId");
        List<JsonObject> lines = new ArrayList<JsonObject>();
        String cartIds = LocalServer.string(request, "cartIds");
        if (cartIds != null) {
            for (String cartId : cartIds.split(",")) {
                JsonObject cartLine = server.state().carts.line(userId, cartId);
                if (cartLine == null) {
                    throw new LocalServer.ApiError("NO_CART", "购物车中没有该商品");
                }
                lines.add(line(cartId, cartId, cartLine.get("itemId").getAsLong(), LocalServer.string(cartLine, "skuId"),
                        cartLine.get("quantity").getAsLong()));
            }
        } else {
            String itemId = LocalServer.string(request, "itemId");
            String quantity = LocalServer.string(request, "quantity");
            if (itemId == null) {
                throw new LocalServer.ApiError("GENERIC_FAILURE", "缺少商品");
            }
            lines.add(line("0", null, Long.parseLong(itemId), LocalServer.string(request, "skuId"),
                    quantity != null ? Long.parseLong(quantity) : 1));
        }
        return answer(form(server, LocalServer.string(session, "nick"), lines, null));
    }

    static JsonObject adjust(LocalServer server, String sid, JsonObject request) {
        JsonObject session = session(server, sid);
        JsonObject sent = JsonParser.parseString(LocalServer.string(request, "params")).getAsJsonObject();
        return answer(form(server, LocalServer.string(session, "nick"), lines(sent), selectedAddress(sent)));
    }

    static JsonObject answer(JsonObject form) {
        JsonObject answer = new JsonObject();
        answer.addProperty("dataJsonObject", form.toString());
        return answer;
    }

    /** The lines of a form sent back: each item with the quantity of its quantity component. */
    static List<JsonObject> lines(JsonObject form) {
        JsonObject data = form.getAsJsonObject("data");
        List<JsonObject> lines = new ArrayList<JsonObject>();
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            JsonObject component = entry.getValue().getAsJsonObject();
            if ("item".equals(LocalServer.string(component, "tag"))) {
                String key = LocalServer.string(component, "key");
                JsonObject quantity = data.getAsJsonObject("quantity_" + key);
                lines.add(line(key, LocalServer.string(component, "cartId"), component.get("itemId").getAsLong(),
                        LocalServer.string(component, "skuId"), quantity.get("quantity").getAsLong()));
            }
        }
        return lines;
    }

    static String selectedAddress(JsonObject form) {
        JsonObject address = form.getAsJsonObject("data").getAsJsonObject("address_1");
        return address != null ? LocalServer.string(address, "selectedId") : null;
    }

    static JsonObject component(JsonObject data, String id, String tag) {
        JsonObject component = new JsonObject();
        component.addProperty("id", id);
        component.addProperty("tag", tag);
        component.addProperty("type", "biz");
        component.addProperty("status", "normal");
        data.add(id, component);
        return component;
    }

    static String price(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }

    /** The form of the lines, with the chosen address (null: the account's default). */
    static JsonObject form(LocalServer server, String nick, List<JsonObject> lines, String selectedId) {
        JsonObject data = new JsonObject();
        JsonObject structure = new JsonObject();
        JsonArray root = new JsonArray();
        JsonArray request = new JsonArray();

        JsonObject address = component(data, "address_1", "address");
        JsonArray options = new JsonArray();
        String first = null;
        String preferred = null;
        String chosen = null;
        for (JsonObject stored : server.state().account.addresses(nick)) {
            JsonObject option = new JsonObject();
            String id = LocalServer.string(stored, "deliverId");
            option.addProperty("id", id);
            option.addProperty("fullName", LocalServer.string(stored, "fullName"));
            option.addProperty("mobile", LocalServer.string(stored, "mobile"));
            option.addProperty("provinceName", LocalServer.string(stored, "province"));
            option.addProperty("cityName", LocalServer.string(stored, "city"));
            option.addProperty("areaName", LocalServer.string(stored, "area"));
            option.addProperty("addressDetail", LocalServer.string(stored, "addressDetail"));
            options.add(option);
            first = first != null ? first : id;
            preferred = "1".equals(LocalServer.string(stored, "status")) ? id : preferred;
            chosen = id.equals(selectedId) ? id : chosen;
        }
        if (selectedId != null && chosen == null) {
            throw new LocalServer.ApiError("DELIVERY_ADDRESS_ERROR", "收货地址不存在");
        }
        String defaultId = chosen != null ? chosen : preferred != null ? preferred : first;
        address.add("options", options);
        if (defaultId != null) {
            address.addProperty("selectedId", defaultId);
        }
        root.add("address_1");
        request.add("address_1");

        Map<Long, List<JsonObject>> shops = new LinkedHashMap<Long, List<JsonObject>>();
        for (JsonObject line : lines) {
            JsonObject item = server.catalogue().item(line.get("itemId").getAsLong());
            if (item == null) {
                throw new LocalServer.ApiError("ITEM_NOT_FOUND", "商品不存在");
            }
            shops.computeIfAbsent(item.get("shopId").getAsLong(), k -> new ArrayList<JsonObject>()).add(line);
        }
        long total = 0;
        long count = 0;
        for (Map.Entry<Long, List<JsonObject>> shop : shops.entrySet()) {
            String orderKey = "order_" + shop.getKey();
            JsonObject order = component(data, orderKey, "order");
            order.addProperty("sellerId", shop.getKey());
            JsonArray children = new JsonArray();
            long shopTotal = 0;
            long shopCount = 0;
            for (JsonObject line : shop.getValue()) {
                String key = LocalServer.string(line, "key");
                JsonObject sku = CartApis.sku(server, line);
                long stock = CartApis.stock(server, line);
                long quantity = line.get("quantity").getAsLong();
                if (sku == null || quantity < 1 || quantity > stock) {
                    throw new LocalServer.ApiError("QUANTITY_ERROR", "购买数量超出范围");
                }
                JsonObject catalogueItem = server.catalogue().item(line.get("itemId").getAsLong());
                long unit = CartApis.cents(LocalServer.string(sku, "price"));
                JsonObject item = component(data, "item_" + key, "item");
                item.addProperty("key", key);
                item.addProperty("itemId", line.get("itemId").getAsLong());
                item.addProperty("skuId", LocalServer.string(line, "skuId"));
                item.addProperty("cartId", LocalServer.string(line, "cartId"));
                item.addProperty("valid", true);
                JsonObject info = component(data, "itemInfo_" + key, "itemInfo");
                info.addProperty("title", LocalServer.string(catalogueItem, "title"));
                JsonArray pictures = catalogueItem.getAsJsonArray("pictures");
                info.addProperty("pic", pictures != null && pictures.size() > 0 ? pictures.get(0).getAsString() : null);
                info.addProperty("skuInfo", LocalServer.string(sku, "props"));
                info.addProperty("price", price(unit));
                JsonObject pay = component(data, "itemPay_" + key, "itemPay");
                pay.addProperty("price", unit * quantity);
                pay.addProperty("priceTitle", price(unit * quantity));
                pay.addProperty("quantity", quantity);
                JsonObject quantityComponent = component(data, "quantity_" + key, "quantity");
                quantityComponent.addProperty("quantity", quantity);
                quantityComponent.addProperty("min", 1);
                quantityComponent.addProperty("max", stock);
                quantityComponent.addProperty("step", 1);
                JsonArray parts = new JsonArray();
                parts.add("itemInfo_" + key);
                parts.add("itemPay_" + key);
                parts.add("quantity_" + key);
                structure.add("item_" + key, parts);
                children.add("item_" + key);
                request.add("quantity_" + key);
                shopTotal += unit * quantity;
                shopCount += quantity;
            }
            JsonObject shopPay = component(data, "orderPay_" + shop.getKey(), "orderPay");
            shopPay.addProperty("price", price(shopTotal));
            shopPay.addProperty("quantity", String.valueOf(shopCount));
            children.add("orderPay_" + shop.getKey());
            structure.add(orderKey, children);
            root.add(orderKey);
            total += shopTotal;
            count += shopCount;
        }
        JsonObject realPay = component(data, "realPay_1", "realPay");
        realPay.addProperty("price", price(total));
        realPay.addProperty("quark", price(total));
        realPay.addProperty("quantity", String.valueOf(count));
        root.add("realPay_1");
        JsonObject submit = component(data, "submitOrder_1", "submitOrder");
        submit.addProperty("submitTitle", "提交订单");
        if (defaultId == null) {
            submit.addProperty("status", "disable");
        }
        root.add("submitOrder_1");
        component(data, "confirmOrder_1", "confirmOrder");
        structure.add("confirmOrder_1", root);

        JsonObject form = new JsonObject();
        form.add("data", data);
        JsonObject hierarchy = new JsonObject();
        hierarchy.addProperty("root", "confirmOrder_1");
        hierarchy.add("structure", structure);
        form.add("hierarchy", hierarchy);
        JsonObject linkage = new JsonObject();
        linkage.add("request", request);
        form.add("linkage", linkage);
        return form;
    }

    static JsonObject create(LocalServer server, String sid, JsonObject request) {
        JsonObject session = session(server, sid);
        String nick = LocalServer.string(session, "nick");
        String userId = LocalServer.string(session, "userId");
        JsonObject sent = JsonParser.parseString(LocalServer.string(request, "params")).getAsJsonObject();
        String selectedId = selectedAddress(sent);
        if (selectedId == null) {
            throw new LocalServer.ApiError("NO_ADDRESS", "请选择收货地址");
        }
        JsonObject stored = server.state().account.address(nick, Long.parseLong(selectedId));
        JsonObject deliver = new JsonObject();
        deliver.addProperty("name", LocalServer.string(stored, "fullName"));
        deliver.addProperty("phone", LocalServer.string(stored, "mobile"));
        deliver.addProperty("address", LocalServer.string(stored, "province") + LocalServer.string(stored, "city")
                + LocalServer.string(stored, "area") + LocalServer.string(stored, "addressDetail"));
        JsonObject form = form(server, nick, lines(sent), selectedId);
        JsonObject data = form.getAsJsonObject("data");
        JsonObject structure = form.getAsJsonObject("hierarchy").getAsJsonObject("structure");
        List<String> orderIds = new ArrayList<String>();
        for (JsonElement orderKey : structure.getAsJsonArray("confirmOrder_1")) {
            String key = orderKey.getAsString();
            if (!key.startsWith("order_")) {
                continue;
            }
            long shopId = data.getAsJsonObject(key).get("sellerId").getAsLong();
            JsonArray lines = new JsonArray();
            for (JsonElement child : structure.getAsJsonArray(key)) {
                JsonObject item = data.getAsJsonObject(child.getAsString());
                if (!"item".equals(LocalServer.string(item, "tag"))) {
                    continue;
                }
                String lineKey = LocalServer.string(item, "key");
                JsonObject info = data.getAsJsonObject("itemInfo_" + lineKey);
                JsonObject line = new JsonObject();
                line.addProperty("itemId", item.get("itemId").getAsLong());
                String skuId = LocalServer.string(item, "skuId");
                if (skuId != null) {
                    line.addProperty("skuId", Long.parseLong(skuId));
                }
                line.addProperty("title", LocalServer.string(info, "title"));
                line.addProperty("pic", LocalServer.string(info, "pic"));
                line.addProperty("price", LocalServer.string(info, "price"));
                line.addProperty("skuDesc", LocalServer.string(info, "skuInfo"));
                line.addProperty("quantity", data.getAsJsonObject("quantity_" + lineKey).get("quantity").getAsInt());
                lines.add(line);
                String cartId = LocalServer.string(item, "cartId");
                if (cartId != null) {
                    server.state().carts.remove(userId, cartId);
                }
            }
            orderIds.add(server.state().orders.create(nick, server.catalogue().shop(shopId), lines, deliver).orderId);
        }
        String ids = String.join(",", orderIds);
        JsonObject answer = new JsonObject();
        answer.addProperty("bizOrderId", ids);
        answer.addProperty("alipayOrderId", ids);
        answer.addProperty("buyerNumId", userId);
        answer.addProperty("nextUrl", server.baseUrl() + "/http/pay/status?trade_no=" + ids + "&pay_phase_id=0");
        answer.addProperty("resultType", "alipay");
        return answer;
    }

    static JsonElement payStatus(LocalServer server, Map<String, String> query) {
        JsonObject session = query.get("extern_token") != null ? server.state().sessions.get(query.get("extern_token")) : null;
        String tradeNo = query.get("trade_no");
        boolean paid = session != null && tradeNo != null;
        if (paid) {
            for (String orderId : tradeNo.split("[,;]")) {
                OrderState.Order order = server.state().orders.find(LocalServer.string(session, "nick"), orderId);
                paid &= order != null && order.status != OrderState.Status.WAIT_PAY;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", paid ? "PAID" : "UNPAID");
        return answer;
    }
}
