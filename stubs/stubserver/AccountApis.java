/*
 * Stand-in for the maker's servers, written for this app: the account pages' APIs. Each needs a
 * signed-in session (sid) and answers for its nick; without one it is a business error.
 *
 * Signed-POST host:
 *   user.info {value: bit mask}         -> {activeStatus (bit 1: the account's level),
 *                                           vailablePoints (bit 2: its points)}
 *   queryOrder.queryOrderCount          -> {orderCounts: [{status, count}]}: the account's orders
 *                                           (OrderState) waiting for pay (STATUS_NOT_PAY), to be
 *                                           shipped (STATUS_UNCONSIGNED), to be received
 *                                           (STATUS_CONSIGNED) and to be rated (STATUS_NOT_RATE).
 * MTOP:
 *   com.taobao.client.user.feedback2 1.0 {content, appInfo, ...} -> {}: keeps the feedback
 *                                           (AccountState); empty content is a business error.
 *   com.taobao.mtop.deliver.getAddressList * -> {addressList: [{deliverId, status ("1" default),
 *                                           fullName, mobile, post, divisionCode, province, city,
 *                                           area, town, addressDetail}]}
 *   com.taobao.mtop.deliver.editAddress *  {deliverId, fullName, mobile, post, divisionCode,
 *                                           addressDetail} -> {}: changes the address of that
 *                                           deliverId, or adds one when it is 0 or missing; name,
 *                                           mobile and detail must not be empty.
 *   com.taobao.mtop.deliver.editAddressStatus * {deliverId} -> {}: makes it the default.
 *   com.taobao.mtop.deliver.deleteAddress * {deliverId} -> {}
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class AccountApis {

    private AccountApis() {
    }

    static void register(final LocalServer server) {
        final AccountState state = server.state().account;
        server.yaHttp("user.info", (data, sid) -> userInfo(nick(server, sid), data));
        server.yaHttp("queryOrder.queryOrderCount", (data, sid) -> orderCount(server.state().orders, nick(server, sid)));
        server.mtop("com.taobao.client.user.feedback2", "1.0", (data, sid) -> feedback(state, nick(server, sid), data));
        server.mtop("com.taobao.mtop.deliver.getAddressList", "*", (data, sid) -> addressList(state, nick(server, sid)));
        server.mtop("com.taobao.mtop.deliver.editAddress", "*", (data, sid) -> editAddress(state, nick(server, sid), data));
        server.mtop("com.taobao.mtop.deliver.editAddressStatus", "*", (data, sid) -> {
            state.setDefault(nick(server, sid), deliverId(data));
            return new JsonObject();
        });
        server.mtop("com.taobao.mtop.deliver.deleteAddress", "*", (data, sid) -> {
            state.delete(nick(server, sid), deliverId(data));
            return new JsonObject();
        });
    }

    /** The nick of the signed-in session; a business error without one. */
    static String nick(LocalServer server, String sid) {
        return LocalServer.string(server.state().session(sid, "Session过期"), "nick");
    }

    private static JsonObject userInfo(String nick, JsonObject request) {
        JsonObject account = LoginApis.get().account(nick);
        String value = LocalServer.string(request, "value");
        int mask = value != null ? Integer.parseInt(value) : 0;
        JsonObject data = new JsonObject();
        if ((mask & 1) != 0) {
            data.addProperty("activeStatus", account.has("level") ? account.get("level").getAsInt() : 0);
        }
        if ((mask & 2) != 0) {
            String points = LocalServer.string(account, "points");
            data.addProperty("vailablePoints", points != null ? points : "0");
        }
        return data;
    }

    private static JsonObject orderCount(OrderState orders, String nick) {
        int notPay = 0;
        int unconsigned = 0;
        int consigned = 0;
        int notRate = 0;
        for (OrderState.Order order : orders.list(nick)) {
            if (order.status == OrderState.Status.WAIT_PAY) {
                notPay++;
            } else if (order.status == OrderState.Status.WAIT_SHIP) {
                unconsigned++;
            } else if (order.status == OrderState.Status.WAIT_CONFIRM) {
                consigned++;
            } else if (order.rateable()) {
                notRate++;
            }
        }
        JsonArray counts = new JsonArray();
        counts.add(count("STATUS_NOT_PAY", notPay));
        counts.add(count("STATUS_UNCONSIGNED", unconsigned));
        counts.add(count("STATUS_CONSIGNED", consigned));
        counts.add(count("STATUS_NOT_RATE", notRate));
        JsonObject data = new JsonObject();
        data.add("orderCounts", counts);
        return data;
    }

    private static JsonObject count(String status, int count) {
        JsonObject item = new JsonObject();
        item.addProperty("status", status);
        item.addProperty("count", count);
        return item;
    }

    private static JsonObject feedback(AccountState state, String nick, JsonObject request) {
        String content = LocalServer.string(request, "content");
        if (content == null || content.trim().isEmpty()) {
            throw new LocalServer.ApiError("CONTENT_EMPTY", "反馈内容不能为空");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("content", content);
        entry.addProperty("appInfo", LocalServer.string(request, "appInfo"));
        state.addFeedback(nick, entry);
        return new JsonObject();
    }

    private static JsonObject addressList(AccountState state, String nick) {
        JsonArray list = new JsonArray();
        synchronized (state.addresses(nick)) {
            for (JsonObject address : state.addresses(nick)) {
                list.add(address.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("addressList", list);
        return data;
    }

    private static JsonObject editAddress(AccountState state, String nick, JsonObject request) {
        for (String field : new String[] {"fullName", "mobile", "addressDetail"}) {
            if (LocalServer.string(request, field) == null) {
                throw new LocalServer.ApiError("PARAM_ERROR", "收货地址信息不完整");
            }
        }
        String deliverId = LocalServer.string(request, "deliverId");
        if (deliverId == null || Long.parseLong(deliverId) == 0L) {
            state.addAddress(nick, request);
        } else {
            synchronized (state) {
                AccountState.copyFields(request, state.address(nick, Long.parseLong(deliverId)));
            }
        }
        return new JsonObject();
    }

    private static long deliverId(JsonObject request) {
        String deliverId = LocalServer.string(request, "deliverId");
        return deliverId != null ? Long.parseLong(deliverId) : 0L;
    }
}
