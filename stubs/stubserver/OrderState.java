/*
 * Stand-in for the maker's servers, written for this app: the orders the local server keeps in
 * memory, per buyer (the session's nick). An order holds its seller, its lines (item, sku,
 * title, picture, price, quantity), the delivery address, its status and what happened to it
 * (paid, shipped with carrier and tracking number, confirmed, rated, deleted). The status moves
 * only along the trade's steps:
 *   WAIT_PAY --pay--> WAIT_SHIP --ship--> WAIT_CONFIRM --confirm--> DONE (--rate--> rated)
 *   WAIT_PAY --cancel--> CLOSED; DONE or CLOSED --delete--> gone from the lists.
 * A step that does not fit the status is a business error (LocalServer.ApiError).
 * create() is what order creation calls; placeOrder() places one for a buyer from the catalogue
 * (test hook); pay() and ship() are the pay service's and the seller's steps.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class OrderState {

    /** The trade's steps: the status id the order list filters by, the code and the text. */
    public enum Status {
        WAIT_PAY("0", "WAIT_BUYER_PAY", "等待买家付款"),
        WAIT_SHIP("6", "WAIT_SELLER_SEND_GOODS", "买家已付款"),
        WAIT_CONFIRM("1", "WAIT_BUYER_CONFIRM_GOODS", "卖家已发货"),
        DONE("2", "TRADE_FINISHED", "交易成功"),
        CLOSED("4", "TRADE_CLOSED", "交易关闭");

        public final String statusId;
        public final String code;
        public final String text;

        Status(String statusId, String code, String text) {
            this.statusId = statusId;
            this.code = code;
            this.text = text;
        }
    }

    /** One line of an order; its sub-order id is the order id and the line's index. */
    public static final class Line {
        public final String subOrderId;
        public final long itemId;
        public final long skuId;
        public final String title;
        public final String pic;
        public final String price;
        public final String skuDesc;
        public final int quantity;

        Line(String subOrderId, long itemId, long skuId, String title, String pic, String price, String skuDesc,
                int quantity) {
            this.subOrderId = subOrderId;
            this.itemId = itemId;
            this.skuId = skuId;
            this.title = title;
            this.pic = pic;
            this.price = price;
            this.skuDesc = skuDesc;
            this.quantity = quantity;
        }
    }

    public static final class Order {
        public final String orderId;
        public final String nick;
        public final long shopId;
        public final String sellerNick;
        public final String shopTitle;
        public final List<Line> lines = new ArrayList<Line>();
        /** name, phone, address of the delivery; empty strings when none was given. */
        public final JsonObject address;
        public final String createTime;
        public volatile Status status = Status.WAIT_PAY;
        public volatile String payOrderId;
        public volatile String payTime;
        public volatile String partnerName;
        public volatile String mailNo;
        /** The carrier's events, oldest first: {time, message}. */
        public final List<JsonObject> transit = Collections.synchronizedList(new ArrayList<JsonObject>());
        /** The buyer's rating once given: {main, subs}. */
        public volatile JsonObject rating;
        public volatile boolean deleted;

        Order(String orderId, String nick, JsonObject shop, JsonObject address, String createTime) {
            this.orderId = orderId;
            this.nick = nick;
            this.shopId = shop.has("id") ? shop.get("id").getAsLong() : 0L;
            this.sellerNick = LocalServer.string(shop, "nick");
            this.shopTitle = LocalServer.string(shop, "title");
            this.address = address;
            this.createTime = createTime;
        }

        /** The sum of price x quantity over the lines, as "0.00". */
        public String totalPrice() {
            long cents = 0;
            for (Line line : lines) {
                cents += Math.round(Double.parseDouble(line.price) * 100) * line.quantity;
            }
            return String.format(Locale.US, "%d.%02d", cents / 100, cents % 100);
        }

        public boolean rateable() {
            return status == Status.DONE && rating == null;
        }
    }

    private final AtomicLong nextId = new AtomicLong(1);
    /** Orders by buyer nick, oldest first. */
    private final Map<String, List<Order>> orders = new ConcurrentHashMap<String, List<Order>>();

    void clear() {
        orders.clear();
        nextId.set(1);
    }

    /**
     * A new unpaid order of the buyer at the shop (catalogue shop object) for the given lines;
     * each line is {itemId, skuId, title, pic, price, skuDesc, quantity}. address may be null.
     */
    public Order create(String nick, JsonObject shop, JsonArray lines, JsonObject address) {
        String orderId = String.valueOf(7000000000L + nextId.getAndIncrement());
        JsonObject deliver = new JsonObject();
        for (String key : new String[] {"name", "phone", "address"}) {
            String value = address != null ? LocalServer.string(address, key) : null;
            deliver.addProperty(key, value != null ? value : "");
        }
        Order order = new Order(orderId, nick, shop, deliver, now());
        for (int i = 0; i < lines.size(); i++) {
            JsonObject line = lines.get(i).getAsJsonObject();
            order.lines.add(new Line(orderId + "0" + (i + 1), line.get("itemId").getAsLong(),
                    line.has("skuId") ? line.get("skuId").getAsLong() : 0L, LocalServer.string(line, "title"),
                    LocalServer.string(line, "pic"), LocalServer.string(line, "price"),
                    LocalServer.string(line, "skuDesc"), line.get("quantity").getAsInt()));
        }
        orders.computeIfAbsent(nick, k -> Collections.synchronizedList(new ArrayList<Order>())).add(order);
        return order;
    }

    /** Test hook: the buyer orders quantity of the catalogue item's first sku, unpaid. */
    public Order placeOrder(Catalogue catalogue, String nick, long itemId, int quantity) {
        JsonObject item = catalogue.item(itemId);
        JsonObject sku = item.getAsJsonArray("skus").get(0).getAsJsonObject();
        JsonObject line = new JsonObject();
        line.addProperty("itemId", itemId);
        line.addProperty("skuId", sku.get("skuId").getAsLong());
        line.addProperty("title", LocalServer.string(item, "title"));
        line.addProperty("pic", item.getAsJsonArray("pictures").get(0).getAsString());
        line.addProperty("price", LocalServer.string(sku, "price"));
        line.addProperty("skuDesc", LocalServer.string(sku, "props"));
        line.addProperty("quantity", quantity);
        JsonArray lines = new JsonArray();
        lines.add(line);
        return create(nick, catalogue.shop(item.get("shopId").getAsLong()), lines, null);
    }

    /** The buyer's orders that are not deleted, newest first. */
    public List<Order> list(String nick) {
        List<Order> result = new ArrayList<Order>();
        List<Order> own = orders.get(nick);
        if (own != null) {
            synchronized (own) {
                for (Order order : own) {
                    if (!order.deleted) {
                        result.add(0, order);
                    }
                }
            }
        }
        return result;
    }

    /** The buyer's order of that id; a business error when the buyer has none. */
    public Order find(String nick, String orderId) {
        for (Order order : list(nick)) {
            if (order.orderId.equals(orderId)) {
                return order;
            }
        }
        throw new LocalServer.ApiError("ORDER_NOT_FOUND", "订单不存在");
    }

    /** The order of that id, whoever bought it; null when there is none. */
    public Order find(String orderId) {
        for (List<Order> own : orders.values()) {
            synchronized (own) {
                for (Order order : own) {
                    if (order.orderId.equals(orderId) && !order.deleted) {
                        return order;
                    }
                }
            }
        }
        return null;
    }

    /** The pay service's step: the order is paid. */
    public synchronized void pay(Order order) {
        step(order, Status.WAIT_PAY, Status.WAIT_SHIP);
        order.payOrderId = "2026" + order.orderId;
        order.payTime = now();
    }

    /** The seller's step: the order goes out with the carrier. */
    public synchronized void ship(Order order, String partnerName) {
        step(order, Status.WAIT_SHIP, Status.WAIT_CONFIRM);
        order.partnerName = partnerName;
        order.mailNo = "SF" + order.orderId;
        order.transit.add(event("卖家已发货，" + partnerName + "已揽收"));
    }

    public synchronized void confirm(Order order) {
        step(order, Status.WAIT_CONFIRM, Status.DONE);
        order.transit.add(event("已签收"));
    }

    public synchronized void cancel(Order order) {
        step(order, Status.WAIT_PAY, Status.CLOSED);
    }

    public synchronized void rate(Order order, JsonObject rating) {
        if (!order.rateable()) {
            throw new LocalServer.ApiError("ORDER_CANNOT_RATE", "该订单不能评价");
        }
        order.rating = rating;
    }

    public synchronized void delete(Order order) {
        if (order.status != Status.DONE && order.status != Status.CLOSED) {
            throw new LocalServer.ApiError("ORDER_STATUS_ERROR", "交易未结束，不能删除订单");
        }
        order.deleted = true;
    }

    private static void step(Order order, Status from, Status to) {
        if (order.status != from) {
            throw new LocalServer.ApiError("ORDER_STATUS_ERROR", "订单状态已变化：" + order.status.text);
        }
        order.status = to;
    }

    private static JsonObject event(String message) {
        JsonObject event = new JsonObject();
        event.addProperty("time", now());
        event.addProperty("message", message);
        return event;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
