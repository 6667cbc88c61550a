/*
 * Stand-in for the maker's servers, written for this app: the cart APIs of the local server over
 * the signed-in user's cart in CartState. Each answers the whole cart (one page per 10 shops) as
 * the cart engine's component protocol:
 *   {data: {id: {id, tag, status, ...fields}}, hierarchy: {root, structure: {id: [child ids]}},
 *    pageMeta: {pageNo, isEndPage, checkMax}, controlParas: {}, excludes: {}}
 * root -> shops, then an invalid bundle, then "footer"; shop -> bundle -> items; item -> itemInfo,
 * sku, quantity, itemPay; footer -> checkAll, realPay, submit. Prices are in cents, the total is
 * the sum over checked valid lines.
 *   mtop.trade.queryBag 4.1   {pageNo}
 *   mtop.trade.updateBag 4.1  {updateItems: "[{cartId, quantity?, checked?}]"}
 *   mtop.trade.deleteBag 4.1  {cartIds: "id,id"}
 *   mtop.trade.bagToFavor 4.1 {cartIds}: moves the lines' items to the favourites
 * A shop with bonuses in the catalogue (shopBonuses) gets a shopBonus component {hasCoupon}:
 *   mtop.shop.querybuyerbonus 1.0 {sellerId}: {result: [{type, activityId, bonusName, desc,
 *     discountFee, validTime, canApply}]}, canApply false for those the user took;
 *   mtop.shop.getshopbonus 1.0 / mtop.shop.getshopcoupon 1.0 {sellerId, activityId}: takes one
 *     (type 1 bonus, 2 coupon); FAIL_BIZ_BONUS_TAKEN when taken before, FAIL_BIZ_NO_BONUS when
 *     the shop has no such one.
 * A call without a session answers FAIL_BIZ_SESSION_EXPIRED; an unknown cart id FAIL_BIZ_NO_CART.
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

final class CartApis {

    static final String VERSION = "4.1";
    static final int SHOPS_PER_PAGE = 10;

    private CartApis() {
    }

    static void register(final LocalServer server) {
        server.mtop("mtop.trade.queryBag", VERSION, (data, sid) -> cart(server, user(server, sid), data));
        server.mtop("mtop.trade.updateBag", VERSION, (data, sid) -> update(server, user(server, sid), data));
        server.mtop("mtop.trade.deleteBag", VERSION, (data, sid) -> delete(server, user(server, sid), data, false));
        server.mtop("mtop.trade.bagToFavor", VERSION, (data, sid) -> delete(server, user(server, sid), data, true));
        server.mtop("mtop.shop.querybuyerbonus", "1.0", (data, sid) -> bonuses(server, sid, data));
        server.mtop("mtop.shop.getshopbonus", "1.0", (data, sid) -> takeBonus(server, user(server, sid), data, 1));
        server.mtop("mtop.shop.getshopcoupon", "1.0", (data, sid) -> takeBonus(server, user(server, sid), data, 2));
    }

    /** The userId of the sid's session; FAIL_BIZ_SESSION_EXPIRED without one. */
    static String user(LocalServer server, String sid) {
        return LocalServer.string(server.state().session(sid, "请先登录"), "userId");
    }

    static JsonObject update(LocalServer server, String user, JsonObject request) {
        String text = LocalServer.string(request, "updateItems");
        JsonArray items = text != null ? JsonParser.parseString(text).getAsJsonArray() : new JsonArray();
        CartState carts = server.state().carts;
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            String cartId = LocalServer.string(item, "cartId");
            JsonObject line = carts.line(user, cartId);
            if (line == null) {
                throw new LocalServer.ApiError("NO_CART", "购物车中没有该商品");
            }
            Long quantity = item.has("quantity") ? item.get("quantity").getAsLong() : null;
            if (quantity != null) {
                long stock = stock(server, line);
                if (quantity < 1 || quantity > stock) {
                    throw new LocalServer.ApiError("QUANTITY_ERROR", "购买数量超出范围");
                }
            }
            carts.update(user, cartId, quantity, item.has("checked") ? item.get("checked").getAsBoolean() : null);
        }
        return cart(server, user, request);
    }

    static JsonObject delete(LocalServer server, String user, JsonObject request, boolean favour) {
        String ids = LocalServer.string(request, "cartIds");
        CartState carts = server.state().carts;
        for (String cartId : ids != null ? ids.split(",") : new String[0]) {
            JsonObject line = carts.line(user, cartId);
            if (line == null) {
                throw new LocalServer.ApiError("NO_CART", "购物车中没有该商品");
            }
            if (favour) {
                server.state().favourites.add(user, FavouriteState.ITEMS, line.get("itemId").getAsLong());
            }
            carts.remove(user, cartId);
        }
        return cart(server, user, request);
    }

    /** The shop's bonuses and coupons in the catalogue. */
    static List<JsonObject> shopBonuses(LocalServer server, long shopId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement element : server.catalogue().shopBonuses()) {
            if (element.getAsJsonObject().get("shopId").getAsLong() == shopId) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    static JsonObject bonuses(LocalServer server, String sid, JsonObject request) {
        JsonObject session = sid != null ? server.state().sessions.get(sid) : null;
        String user = session != null ? LocalServer.string(session, "userId") : null;
        String seller = LocalServer.string(request, "sellerId");
        JsonArray result = new JsonArray();
        for (JsonObject bonus : shopBonuses(server, seller != null ? Long.parseLong(seller) : -1)) {
            JsonObject coupon = bonus.deepCopy();
            coupon.remove("shopId");
            long activityId = bonus.get("activityId").getAsLong();
            coupon.addProperty("canApply", user == null || !server.state().carts.tookBonus(user, activityId));
            coupon.addProperty("ownNum", user != null && server.state().carts.tookBonus(user, activityId) ? 1 : 0);
            result.add(coupon);
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    static JsonObject takeBonus(LocalServer server, String user, JsonObject request, int type) {
        String seller = LocalServer.string(request, "sellerId");
        String activity = LocalServer.string(request, "activityId");
        for (JsonObject bonus : shopBonuses(server, seller != null ? Long.parseLong(seller) : -1)) {
            if (String.valueOf(bonus.get("activityId").getAsLong()).equals(activity) && bonus.get("type").getAsInt() == type) {
                if (!server.state().carts.takeBonus(user, bonus.get("activityId").getAsLong())) {
                    throw new LocalServer.ApiError("BONUS_TAKEN", "您已领取过");
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("activityId", bonus.get("activityId").getAsLong());
                return answer;
            }
        }
        throw new LocalServer.ApiError("NO_BONUS", "没有这个优惠");
    }

    /** The item of the line's SKU (or the item itself): its price in cents and stock. */
    static JsonObject sku(LocalServer server, JsonObject line) {
        JsonObject item = server.catalogue().item(line.get("itemId").getAsLong());
        if (item == null) {
            return null;
        }
        String skuId = LocalServer.string(line, "skuId");
        if (skuId != null && item.has("skus")) {
            for (JsonElement element : item.getAsJsonArray("skus")) {
                JsonObject sku = element.getAsJsonObject();
                if (skuId.equals(LocalServer.string(sku, "skuId"))) {
                    return sku;
                }
            }
            return null;
        }
        return item;
    }

    static long stock(LocalServer server, JsonObject line) {
        JsonObject sku = sku(server, line);
        return sku != null && sku.has("quantity") ? sku.get("quantity").getAsLong() : (sku != null ? 999 : 0);
    }

    static long cents(String price) {
        return Math.round(Double.parseDouble(price) * 100);
    }

    static String yuan(long cents) {
        return String.format("¥%d.%02d", cents / 100, cents % 100);
    }

    static JsonObject cart(LocalServer server, String user, JsonObject request) {
        String page = LocalServer.string(request, "pageNo");
        int pageNo = page != null ? Integer.parseInt(page) : 1;
        Map<Long, List<JsonObject>> shops = new LinkedHashMap<Long, List<JsonObject>>();
        List<JsonObject> invalid = new ArrayList<JsonObject>();
        long total = 0;
        int checkedCount = 0;
        boolean allChecked = true;
        for (JsonObject line : server.state().carts.list(user)) {
            JsonObject item = server.catalogue().item(line.get("itemId").getAsLong());
            JsonObject sku = sku(server, line);
            long stock = stock(server, line);
            if (item == null || sku == null || stock < line.get("quantity").getAsLong()) {
                invalid.add(line);
                continue;
            }
            long shopId = item.get("shopId").getAsLong();
            if (!shops.containsKey(shopId)) {
                shops.put(shopId, new ArrayList<JsonObject>());
            }
            shops.get(shopId).add(line);
            if (line.get("checked").getAsBoolean()) {
                total += cents(LocalServer.string(sku, "price")) * line.get("quantity").getAsLong();
                checkedCount++;
            } else {
                allChecked = false;
            }
        }
        JsonObject data = new JsonObject();
        JsonObject structure = new JsonObject();
        JsonArray root = new JsonArray();
        List<Long> shopIds = new ArrayList<Long>(shops.keySet());
        int from = Math.min((pageNo - 1) * SHOPS_PER_PAGE, shopIds.size());
        int to = Math.min(from + SHOPS_PER_PAGE, shopIds.size());
        for (Long shopId : shopIds.subList(from, to)) {
            JsonObject shop = server.catalogue().shop(shopId);
            String shopKey = "shop_" + shopId;
            boolean shopChecked = true;
            JsonArray items = new JsonArray();
            for (JsonObject line : shops.get(shopId)) {
                shopChecked &= line.get("checked").getAsBoolean();
                items.add(item(server, data, structure, line, true));
            }
            JsonObject shopComponent = component(data, shopKey, "shop");
            shopComponent.addProperty("shopId", String.valueOf(shopId));
            shopComponent.addProperty("sellerId", shopId);
            shopComponent.addProperty("title", shop != null ? LocalServer.string(shop, "title") : String.valueOf(shopId));
            shopComponent.addProperty("shopName", shop != null ? LocalServer.string(shop, "title") : String.valueOf(shopId));
            shopComponent.addProperty("shopHost", shop != null ? LocalServer.string(shop, "domain") : null);
            shopComponent.addProperty("checked", shopChecked);
            shopComponent.addProperty("showCheckBox", true);
            JsonObject bundle = component(data, "bundle_" + shopId, "bundle");
            bundle.addProperty("valid", true);
            structure.add(shopKey, new JsonArray());
            if (!shopBonuses(server, shopId).isEmpty()) {
                JsonObject bonus = component(data, "shopBonus_" + shopId, "shopBonus");
                bonus.addProperty("hasCoupon", true);
                structure.get(shopKey).getAsJsonArray().add("shopBonus_" + shopId);
            }
            structure.get(shopKey).getAsJsonArray().add("bundle_" + shopId);
            structure.add("bundle_" + shopId, items);
            root.add(shopKey);
        }
        boolean endPage = to >= shopIds.size();
        if (endPage && !invalid.isEmpty()) {
            JsonObject bundle = component(data, "bundle_invalid", "bundle");
            bundle.addProperty("valid", false);
            bundle.addProperty("invalidCount", invalid.size());
            bundle.addProperty("invalidTitle", "失效宝贝" + invalid.size() + "件");
            JsonArray items = new JsonArray();
            for (JsonObject line : invalid) {
                items.add(item(server, data, structure, line, false));
            }
            structure.add("bundle_invalid", items);
            root.add("bundle_invalid");
        }
        JsonObject checkAll = component(data, "checkAll_1", "checkAll");
        checkAll.addProperty("checked", allChecked && checkedCount > 0);
        JsonObject realPay = component(data, "realPay_1", "realPay");
        realPay.addProperty("price", total);
        realPay.addProperty("priceTitle", yuan(total));
        realPay.addProperty("postTitle", "不含运费");
        JsonObject submit = component(data, "submit_1", "submit");
        submit.addProperty("title", "结算(" + checkedCount + ")");
        submit.addProperty("status", checkedCount > 0 ? "normal" : "disable");
        JsonArray footer = new JsonArray();
        footer.add("checkAll_1");
        footer.add("realPay_1");
        footer.add("submit_1");
        structure.add("footer_1", footer);
        component(data, "footer_1", "footer");
        root.add("footer_1");
        component(data, "cart_1", "cart");
        structure.add("cart_1", root);

        JsonObject answer = new JsonObject();
        answer.add("data", data);
        JsonObject hierarchy = new JsonObject();
        hierarchy.addProperty("root", "cart_1");
        hierarchy.add("structure", structure);
        answer.add("hierarchy", hierarchy);
        JsonObject pageMeta = new JsonObject();
        pageMeta.addProperty("pageNo", pageNo);
        pageMeta.addProperty("isEndPage", endPage);
        pageMeta.addProperty("checkMax", 50);
        answer.add("pageMeta", pageMeta);
        answer.add("controlParas", new JsonObject());
        answer.add("excludes", new JsonObject());
        return answer;
    }

    /** Adds the item component of the line with its parts; answers its id. */
    static String item(LocalServer server, JsonObject data, JsonObject structure, JsonObject line, boolean valid) {
        String cartId = LocalServer.string(line, "cartId");
        JsonObject catalogueItem = server.catalogue().item(line.get("itemId").getAsLong());
        JsonObject sku = sku(server, line);
        JsonObject item = component(data, "item_" + cartId, "item");
        item.addProperty("cartId", cartId);
        item.addProperty("itemId", LocalServer.string(line, "itemId"));
        item.addProperty("skuId", LocalServer.string(line, "skuId"));
        item.addProperty("quantity", line.get("quantity").getAsLong());
        item.addProperty("checked", valid && line.get("checked").getAsBoolean());
        item.addProperty("showCheckBox", valid);
        item.addProperty("valid", valid);
        if (!valid) {
            item.addProperty("codeMsg", catalogueItem == null ? "宝贝已下架" : "库存不足");
            item.addProperty("invalidItemParamId", LocalServer.string(line, "itemId"));
        }
        JsonArray parts = new JsonArray();
        if (catalogueItem != null) {
            JsonObject info = component(data, "itemInfo_" + cartId, "itemInfo");
            info.addProperty("title", LocalServer.string(catalogueItem, "title"));
            JsonArray pictures = catalogueItem.getAsJsonArray("pictures");
            info.addProperty("pic", pictures != null && pictures.size() > 0 ? pictures.get(0).getAsString() : null);
            parts.add(info.get("id"));
        }
        if (sku != null && line.has("skuId")) {
            JsonObject skuComponent = component(data, "sku_" + cartId, "sku");
            skuComponent.addProperty("skuId", LocalServer.string(line, "skuId"));
            skuComponent.addProperty("title", LocalServer.string(sku, "props"));
            parts.add(skuComponent.get("id"));
        }
        JsonObject quantity = component(data, "quantity_" + cartId, "quantity");
        quantity.addProperty("quantity", line.get("quantity").getAsLong());
        quantity.addProperty("min", 1);
        quantity.addProperty("max", Math.max(1, stock(server, line)));
        quantity.addProperty("multiple", 1);
        quantity.addProperty("editable", valid);
        parts.add(quantity.get("id"));
        if (sku != null) {
            long price = cents(LocalServer.string(sku, "price"));
            JsonObject pay = component(data, "itemPay_" + cartId, "itemPay");
            pay.addProperty("price", price);
            pay.addProperty("quantity", line.get("quantity").getAsLong());
            pay.addProperty("priceTitle", yuan(price));
            pay.addProperty("totalFavorablePrice", price * line.get("quantity").getAsLong());
            pay.addProperty("totalFavorablePriceTitle", yuan(price * line.get("quantity").getAsLong()));
            parts.add(pay.get("id"));
        }
        structure.add("item_" + cartId, parts);
        return "item_" + cartId;
    }

    static JsonObject component(JsonObject data, String id, String tag) {
        JsonObject component = new JsonObject();
        component.addProperty("id", id);
        component.addProperty("tag", tag);
        component.addProperty("status", "normal");
        data.add(id, component);
        return component;
    }
}
