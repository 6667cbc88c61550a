/*
 * Stand-in for the maker's servers, written for this app: the item detail APIs of the local
 * server, computed from the catalogue's items, sellers, areas and rates, and the carts and
 * favourites in ServerState.
 *
 *   GET {base}/http/detail/?id=&areaId=      the detail SDK's call: {ret, data: the item model}
 *   GET {base}/http/detail/desc?id=          the item's description page: {ret, data: {desc}}
 *   com.taobao.detail.arealist 1.0           id, areaId -> branches [{query, text}] (the children)
 *   mtop.wdetail.getItemRates 3.0            paged rates, filtered by rateType 2/3 or expression
 *   mtop.order.queryBidList 1.0              the item's buyers, 10 a page
 *   rate.dsrInfo (signed-POST)               itemId -> {rateTotal, gradeAvg}
 *   mtop.trade.addBag 2.0                    signed in: adds itemNumId, skuId, quantity to the cart
 *   com.taobao.client.favorite.manage *      signed in: func addAuction, delAuction, addShop,
 *                                            delShop (id in itemNumId, shopId or infoId),
 *                                            getAuctions, getShops (page, pageSize)
 *   mtop.favorite.checkUserCollect 1.0       signed in: itemId, type (1 item, 0 shop) -> isCollect
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DetailApis {

    static final String DEFAULT_AREA = "330100";
    static final int PAGE_SIZE = 10;

    private final LocalServer server;

    private DetailApis(LocalServer server) {
        this.server = server;
    }

    static void register(LocalServer server) {
        final DetailApis apis = new DetailApis(server);
        server.http("detail", query -> apis.detail(query.get("id"), query.get("areaId")));
        server.http("detail/desc", query -> apis.desc(query.get("id")));
        server.mtop("com.taobao.detail.arealist", "1.0", (data, sid) -> apis.areaList(data));
        server.mtop("mtop.wdetail.getItemRates", "3.0", (data, sid) -> apis.rates(data));
        server.mtop("mtop.order.queryBidList", "1.0", (data, sid) -> apis.bids(data));
        server.yaHttp("rate.dsrInfo", (data, sid) -> apis.dsr(data));
        server.mtop("mtop.trade.addBag", "2.0", (data, sid) -> apis.addBag(data, sid));
        server.mtop("com.taobao.client.favorite.manage", "*", (data, sid) -> apis.favourite(data, sid));
        server.mtop("mtop.favorite.checkUserCollect", "1.0", (data, sid) -> apis.checkCollect(data, sid));
    }

    /** The userId of the signed-in user of sid (carts and favourites are kept by it). */
    static String user(LocalServer server, String sid) {
        return LocalServer.string(server.state().session(sid, "请先登录"), "userId");
    }

    JsonObject item(String id) {
        JsonObject item = null;
        try {
            item = id != null ? server.catalogue().item(Long.parseLong(id.trim())) : null;
        } catch (NumberFormatException e) {
            item = null;
        }
        if (item == null) {
            throw new LocalServer.ApiError("ITEM_NOT_FOUND", "宝贝不存在");
        }
        return item;
    }

    // ---- detail -----------------------------------------------------------------------------

    private JsonElement detail(String id, String areaId) {
        JsonObject answer = new JsonObject();
        answer.addProperty("api", "detail");
        answer.addProperty("v", "1.0");
        JsonArray ret = new JsonArray();
        try {
            answer.add("data", detailData(item(id), areaId != null ? areaId : DEFAULT_AREA));
            ret.add("SUCCESS::调用成功");
        } catch (LocalServer.ApiError e) {
            ret.add("FAIL_BIZ_" + e.code + "::" + e.getMessage());
        }
        answer.add("ret", ret);
        return answer;
    }

    private JsonObject detailData(JsonObject item, String areaId) {
        long itemId = item.get("id").getAsLong();
        long shopId = item.get("shopId").getAsLong();
        JsonObject shop = server.catalogue().shop(shopId);
        JsonObject seller = server.catalogue().seller(shopId);
        List<JsonObject> rates = rates(itemId);
        JsonObject data = new JsonObject();

        JsonObject sellerNode = new JsonObject();
        sellerNode.addProperty("userNumId", seller.get("sellerId").getAsLong());
        sellerNode.addProperty("shopId", shopId);
        sellerNode.addProperty("nick", LocalServer.string(shop, "nick"));
        sellerNode.addProperty("picUrl", LocalServer.string(seller, "picture"));
        sellerNode.addProperty("type", "B");
        sellerNode.add("evaluateInfo", seller.get("dsr"));
        data.add("seller", sellerNode);

        JsonObject info = new JsonObject();
        info.addProperty("itemId", String.valueOf(itemId));
        info.addProperty("title", LocalServer.string(item, "title"));
        info.addProperty("totalSoldQuantity", server.catalogue().monthSales(itemId));
        JsonObject price = new JsonObject();
        price.addProperty("name", "价格");
        price.addProperty("price", LocalServer.string(item, "price"));
        price.addProperty("display", 1);
        JsonArray prices = new JsonArray();
        prices.add(price);
        info.add("priceUnits", prices);
        info.addProperty("location", LocalServer.string(seller, "location"));
        info.add("picsPath", item.get("pictures"));
        info.addProperty("itemUrl", server.baseUrl() + "/item.htm?id=" + itemId);
        data.add("itemInfoModel", info);

        JsonObject rateInfo = new JsonObject();
        rateInfo.addProperty("rateCounts", rates.size());
        rateInfo.add("tagList", rateTags(rates));
        data.add("rateInfo", rateInfo);

        JsonObject desc = new JsonObject();
        desc.addProperty("fullDescUrl", server.baseUrl() + "/http/detail/desc?id=" + itemId);
        data.add("descInfo", desc);

        JsonObject skuNode = new JsonObject();
        Map<String, JsonArray> props = new LinkedHashMap<String, JsonArray>();
        JsonObject paths = new JsonObject();
        JsonObject skus = new JsonObject();
        int stock = 0;
        for (JsonElement element : item.getAsJsonArray("skus")) {
            JsonObject sku = element.getAsJsonObject();
            String skuId = LocalServer.string(sku, "skuId");
            String path = LocalServer.string(sku, "props");
            for (String part : path.split(";")) {
                String name = part.substring(0, part.indexOf(':'));
                JsonArray values = props.computeIfAbsent(name, k -> new JsonArray());
                JsonObject value = new JsonObject();
                value.addProperty("propValue", part);
                value.addProperty("name", part.substring(part.indexOf(':') + 1));
                if (!values.contains(value)) {
                    values.add(value);
                }
            }
            paths.addProperty(path, skuId);
            JsonObject control = new JsonObject();
            control.addProperty("price", LocalServer.string(sku, "price"));
            control.addProperty("quantity", sku.get("quantity").getAsInt());
            skus.add(skuId, control);
            stock += sku.get("quantity").getAsInt();
        }
        JsonArray skuProps = new JsonArray();
        for (Map.Entry<String, JsonArray> prop : props.entrySet()) {
            JsonObject skuProp = new JsonObject();
            skuProp.addProperty("propId", prop.getKey());
            skuProp.addProperty("propName", prop.getKey());
            skuProp.add("values", prop.getValue());
            skuProps.add(skuProp);
        }
        skuNode.add("skuProps", skuProps);
        skuNode.add("ppathIdmap", paths);
        skuNode.add("skus", skus);
        data.add("skuModel", skuNode);

        JsonObject unit = new JsonObject();
        unit.addProperty("buyText", "立即购买");
        unit.addProperty("cartText", "加入购物车");
        unit.addProperty("submitText", "确定");
        unit.addProperty("buySupport", stock > 0);
        unit.addProperty("cartSupport", stock > 0);
        unit.addProperty("price", LocalServer.string(item, "price"));
        unit.addProperty("quantity", stock);
        JsonObject itemControl = new JsonObject();
        itemControl.add("unitControl", unit);
        data.add("itemControl", itemControl);

        data.add("delivery", delivery(seller, areaId));
        if (seller.has("promotion")) {
            data.add("shopPromotion", seller.get("promotion"));
        }
        return data;
    }

    /** Free within the seller's province, 10.00 elsewhere; a seller with saleCities sells only there. */
    private JsonObject delivery(JsonObject seller, String areaId) {
        String province = areaId.substring(0, 2) + "0000";
        String destination = null;
        for (JsonElement element : server.catalogue().areas()) {
            JsonObject area = element.getAsJsonObject();
            if (province.equals(LocalServer.string(area, "id"))) {
                destination = LocalServer.string(area, "name");
                for (JsonElement city : area.getAsJsonArray("cities")) {
                    if (areaId.equals(LocalServer.string(city.getAsJsonObject(), "id"))) {
                        destination += " " + LocalServer.string(city.getAsJsonObject(), "name");
                    }
                }
            }
        }
        if (destination == null) {
            throw new LocalServer.ApiError("AREA_NOT_FOUND", "地区不存在: " + areaId);
        }
        boolean local = LocalServer.string(seller, "areaId").startsWith(areaId.substring(0, 2));
        JsonObject delivery = new JsonObject();
        delivery.addProperty("destination", destination);
        JsonArray fees = new JsonArray();
        fees.add("快递: " + (local ? "0.00" : "10.00"));
        delivery.add("deliveryFees", fees);
        delivery.addProperty("areaId", areaId);
        JsonObject api = new JsonObject();
        api.addProperty("value", "com.taobao.detail.arealist");
        delivery.add("areaListApi", api);
        if (seller.has("saleCities")) {
            JsonObject region = new JsonObject();
            region.add("cityids", seller.get("saleCities"));
            delivery.add("saleRegionInfo", region);
        }
        return delivery;
    }

    private JsonElement desc(String id) {
        JsonObject item = item(id);
        StringBuilder html = new StringBuilder("<p>").append(LocalServer.string(item, "title")).append("</p>");
        for (JsonElement picture : item.getAsJsonArray("pictures")) {
            html.append("<img src=\"").append(picture.getAsString()).append("\"/>");
        }
        JsonObject data = new JsonObject();
        data.addProperty("desc", html.toString());
        JsonObject answer = new JsonObject();
        answer.addProperty("api", "detail.desc");
        answer.addProperty("v", "1.0");
        JsonArray ret = new JsonArray();
        ret.add("SUCCESS::调用成功");
        answer.add("ret", ret);
        answer.add("data", data);
        return answer;
    }

    /** No areaId: the provinces; a province: its cities; a city: none. */
    private JsonObject areaList(JsonObject request) {
        item(LocalServer.string(request, "id"));
        String areaId = LocalServer.string(request, "areaId");
        JsonArray branches = new JsonArray();
        for (JsonElement element : server.catalogue().areas()) {
            JsonObject area = element.getAsJsonObject();
            if (areaId == null) {
                branches.add(branch(area));
            } else if (areaId.equals(LocalServer.string(area, "id"))) {
                for (JsonElement city : area.getAsJsonArray("cities")) {
                    branches.add(branch(city.getAsJsonObject()));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("branches", branches);
        return data;
    }

    private static JsonObject branch(JsonObject area) {
        JsonObject branch = new JsonObject();
        branch.addProperty("query", LocalServer.string(area, "id"));
        branch.addProperty("text", LocalServer.string(area, "name"));
        return branch;
    }

    // ---- rates and buyers ---------------------------------------------------------------------

    List<JsonObject> rates(long itemId) {
        List<JsonObject> rates = new ArrayList<JsonObject>();
        for (JsonElement element : server.catalogue().rates()) {
            JsonObject rate = element.getAsJsonObject();
            if (rate.get("itemId").getAsLong() == itemId) {
                rates.add(rate);
            }
        }
        return rates;
    }

    private JsonArray rateTags(List<JsonObject> rates) {
        JsonArray tags = new JsonArray();
        for (JsonElement element : server.catalogue().rateTags()) {
            JsonObject tag = element.getAsJsonObject().deepCopy();
            int count = 0;
            for (JsonObject rate : rates) {
                if (rate.has("tags") && rate.getAsJsonArray("tags").contains(tag.get("attribute"))) {
                    count++;
                }
            }
            if (count > 0) {
                tag.addProperty("count", String.valueOf(count));
                tags.add(tag);
            }
        }
        return tags;
    }

    private JsonObject rates(JsonObject request) {
        List<JsonObject> all = rates(item(LocalServer.string(request, "auctionNumId")).get("id").getAsLong());
        String rateType = LocalServer.string(request, "rateType");
        String expression = LocalServer.string(request, "expression");
        List<JsonObject> chosen = new ArrayList<JsonObject>();
        int appended = 0;
        int pictures = 0;
        for (JsonObject rate : all) {
            boolean hasAppended = rate.has("appended");
            boolean hasPictures = rate.has("pictures") && rate.getAsJsonArray("pictures").size() > 0;
            appended += hasAppended ? 1 : 0;
            pictures += hasPictures ? 1 : 0;
            if (("2".equals(rateType) && !hasAppended) || ("3".equals(rateType) && !hasPictures)
                    || (expression != null && !(rate.has("tags") && rate.getAsJsonArray("tags").contains(request.get("expression"))))) {
                continue;
            }
            chosen.add(rate);
        }
        int pageSize = pageSize(request);
        JsonArray list = new JsonArray();
        for (JsonObject rate : page(chosen, pageNo(request, "pageNo"), pageSize)) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", rate.get("itemId").getAsString() + "-" + LocalServer.string(rate, "userNick"));
            entry.addProperty("userNick", LocalServer.string(rate, "userNick"));
            entry.addProperty("userStar", LocalServer.string(rate, "userStar"));
            entry.addProperty("feedback", LocalServer.string(rate, "feedback"));
            entry.addProperty("feedbackDate", LocalServer.string(rate, "date"));
            JsonObject skuMap = new JsonObject();
            for (String part : LocalServer.string(rate, "sku").split(";")) {
                skuMap.addProperty(part.substring(0, part.indexOf(':')), part.substring(part.indexOf(':') + 1));
            }
            entry.add("skuMap", skuMap);
            if (rate.has("pictures")) {
                entry.add("feedPicPathList", rate.get("pictures"));
            }
            if (rate.has("appended")) {
                JsonObject source = rate.getAsJsonObject("appended");
                JsonObject feed = new JsonObject();
                feed.addProperty("intervalDay", LocalServer.string(source, "intervalDay"));
                feed.addProperty("appendedFeedback", LocalServer.string(source, "feedback"));
                if (source.has("pictures")) {
                    feed.add("appendFeedPicPathList", source.get("pictures"));
                }
                entry.add("appendedFeed", feed);
            }
            list.add(entry);
        }
        JsonObject data = new JsonObject();
        data.add("rateList", list);
        data.addProperty("feedAppendCount", String.valueOf(appended));
        data.addProperty("feedPicCount", String.valueOf(pictures));
        data.addProperty("total", String.valueOf(chosen.size()));
        data.addProperty("totalPage", String.valueOf((chosen.size() + pageSize - 1) / pageSize));
        return data;
    }

    /** The buyers are the raters, newest first. */
    private JsonObject bids(JsonObject request) {
        JsonObject item = item(LocalServer.string(request, "itemId"));
        List<JsonObject> rates = rates(item.get("id").getAsLong());
        JsonArray records = new JsonArray();
        for (JsonObject rate : page(rates, pageNo(request, "page"), PAGE_SIZE)) {
            JsonObject record = new JsonObject();
            record.addProperty("buyerNick", LocalServer.string(rate, "userNick"));
            record.addProperty("payTime", LocalServer.string(rate, "date"));
            record.addProperty("quantity", "1");
            record.addProperty("price", LocalServer.string(item, "price"));
            record.addProperty("skuDesc", LocalServer.string(rate, "sku"));
            records.add(record);
        }
        JsonObject data = new JsonObject();
        data.add("bidRecord", records);
        data.addProperty("totalNum", String.valueOf(rates.size()));
        return data;
    }

    /** The item's rate count and average score, one decimal. */
    private JsonObject dsr(JsonObject request) {
        List<JsonObject> rates = rates(item(LocalServer.string(request, "itemId")).get("id").getAsLong());
        int sum = 0;
        for (JsonObject rate : rates) {
            sum += rate.get("score").getAsInt();
        }
        JsonObject data = new JsonObject();
        data.addProperty("rateTotal", rates.size());
        data.addProperty("gradeAvg", rates.isEmpty() ? 0f : Math.round(sum * 10f / rates.size()) / 10f);
        return data;
    }

    private static int pageNo(JsonObject request, String name) {
        String page = LocalServer.string(request, name);
        return page != null ? Math.max(1, Integer.parseInt(page)) : 1;
    }

    private static int pageSize(JsonObject request) {
        String size = LocalServer.string(request, "pageSize");
        return size != null && Integer.parseInt(size) > 0 ? Integer.parseInt(size) : PAGE_SIZE;
    }

    static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    // ---- cart and favourites ------------------------------------------------------------------

    private JsonObject addBag(JsonObject request, String sid) {
        String user = user(server, sid);
        JsonObject item = item(LocalServer.string(request, "itemNumId"));
        String skuId = LocalServer.string(request, "skuId");
        String quantityText = LocalServer.string(request, "quantity");
        int quantity = quantityText != null ? Integer.parseInt(quantityText) : 0;
        JsonObject sku = null;
        for (JsonElement element : item.getAsJsonArray("skus")) {
            if (element.getAsJsonObject().get("skuId").getAsString().equals(skuId)) {
                sku = element.getAsJsonObject();
            }
        }
        if (sku == null && item.getAsJsonArray("skus").size() > 0) {
            throw new LocalServer.ApiError("SKU_INVALID", "请选择商品规格");
        }
        if (quantity < 1) {
            throw new LocalServer.ApiError("QUANTITY_INVALID", "购买数量不能小于1");
        }
        JsonObject line = server.state().carts.add(user, item.get("id").getAsLong(), skuId, quantity);
        long stock = sku != null ? sku.get("quantity").getAsLong() : Long.MAX_VALUE;
        if (line.get("quantity").getAsLong() > stock) {
            String cartId = LocalServer.string(line, "cartId");
            if (line.get("quantity").getAsLong() == quantity) {
                server.state().carts.remove(user, cartId);
            } else {
                server.state().carts.update(user, cartId, line.get("quantity").getAsLong() - quantity, null);
            }
            throw new LocalServer.ApiError("QUANTITY_NOT_ENOUGH", "库存不足");
        }
        JsonObject data = new JsonObject();
        data.addProperty("cartId", LocalServer.string(line, "cartId"));
        return data;
    }

    private JsonObject favourite(JsonObject request, String sid) {
        String user = user(server, sid);
        String func = String.valueOf(LocalServer.string(request, "func"));
        FavouriteState favourites = server.state().favourites;
        if (func.equals("getAuctions") || func.equals("getShops")) {
            return favouriteList(user, func.equals("getAuctions") ? FavouriteState.ITEMS : FavouriteState.SHOPS, request);
        }
        String id = LocalServer.string(request, "itemNumId");
        id = id != null ? id : LocalServer.string(request, "shopId");
        id = id != null ? id : LocalServer.string(request, "infoId");
        if (func.endsWith("Auction")) {
            long itemId = item(id).get("id").getAsLong();
            if (func.equals("addAuction")) {
                favourites.add(user, FavouriteState.ITEMS, itemId);
            } else {
                favourites.remove(user, FavouriteState.ITEMS, itemId);
            }
        } else if (func.endsWith("Shop")) {
            long shopId = ShopPageApis.shop(server, id).get("id").getAsLong();
            if (func.equals("addShop")) {
                favourites.add(user, FavouriteState.SHOPS, shopId);
            } else {
                favourites.remove(user, FavouriteState.SHOPS, shopId);
            }
        } else {
            throw new LocalServer.ApiError("FUNC_INVALID", "不支持的操作: " + func);
        }
        return new JsonObject();
    }

    private JsonObject favouriteList(String user, String kind, JsonObject request) {
        List<Long> ids = server.state().favourites.list(user, kind);
        int pageSize = pageSize(request);
        JsonArray array = new JsonArray();
        for (long id : page(ids, pageNo(request, "page"), pageSize)) {
            JsonObject info = new JsonObject();
            info.addProperty("infoId", String.valueOf(id));
            if (kind.equals(FavouriteState.ITEMS)) {
                JsonObject item = server.catalogue().item(id);
                info.addProperty("itemNumId", String.valueOf(id));
                info.addProperty("title", LocalServer.string(item, "title"));
                info.addProperty("price", LocalServer.string(item, "price"));
                info.addProperty("picUrl", item.getAsJsonArray("pictures").get(0).getAsString());
                info.addProperty("seller", LocalServer.string(server.catalogue().shop(item.get("shopId").getAsLong()), "nick"));
            } else {
                JsonObject shop = server.catalogue().shop(id);
                info.addProperty("title", LocalServer.string(shop, "title"));
                info.addProperty("seller", LocalServer.string(shop, "nick"));
                info.addProperty("picUrl", LocalServer.string(server.catalogue().seller(id), "picture"));
            }
            info.addProperty("collectorCount", String.valueOf(server.state().favourites.collectors(kind, id)));
            array.add(info);
        }
        JsonObject data = new JsonObject();
        data.add("itemArray", array);
        data.addProperty("totalResults", String.valueOf(ids.size()));
        data.addProperty("currentPage", String.valueOf(pageNo(request, "page")));
        data.addProperty("totalPages", String.valueOf((ids.size() + pageSize - 1) / pageSize));
        return data;
    }

    private JsonObject checkCollect(JsonObject request, String sid) {
        String user = user(server, sid);
        String id = LocalServer.string(request, "itemId");
        boolean shop = "0".equals(LocalServer.string(request, "type"));
        JsonObject data = new JsonObject();
        data.addProperty("isCollect", server.state().favourites.contains(user,
                shop ? FavouriteState.SHOPS : FavouriteState.ITEMS, Long.parseLong(id)));
        return data;
    }
}
