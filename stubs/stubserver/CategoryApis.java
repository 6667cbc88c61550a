/*
 * Stand-in for the maker's servers, written for this app: the category browser's API of the local
 * server. com.taobao.tmallsearch.service.TmallNavService 1.0 answers, for the root request (no
 * catId, or 0), the catalogue's categories as the side block, which does not change afterwards;
 * and, for the request's catId (the first category when it is 0 or unknown), the main block: a
 * "cat" model whose tiles are the category's sub-categories and a "brand" model whose tiles are
 * the shops that sell items of the category. The answer binds to
 * ComTaobaoTmallsearchServiceTmallNavServiceResponseData: sideBlock {list [{id, name}]},
 * mainBlock {models [{id, name, type, list [{id, name, pic, url}]}]}, ver.
 * oss.itemCategory (signed-POST host), the home page's category list, answers the same categories
 * as data {classes [{className, classID, padIcon, bannerTitle, children [{className, classID,
 * children [sub-categories as {className, classID}]}]}]}, the form HomeCategoryResponseData binds.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

final class CategoryApis {

    private CategoryApis() {
    }

    static void register(final LocalServer server) {
        server.mtop("com.taobao.tmallsearch.service.TmallNavService", "1.0", (data, sid) -> nav(server, data));
        server.yaHttp("oss.itemCategory", (data, sid) -> itemCategory(server));
    }

    static JsonObject nav(LocalServer server, JsonObject request) {
        Catalogue catalogue = server.catalogue();
        String catId = LocalServer.string(request, "catId");
        JsonArray side = new JsonArray();
        JsonObject selected = null;
        for (JsonElement element : catalogue.categories()) {
            JsonObject category = element.getAsJsonObject();
            side.add(tile(LocalServer.string(category, "id"), LocalServer.string(category, "name"), null, null));
            if (selected == null || LocalServer.string(category, "id").equals(catId)
                    && !LocalServer.string(selected, "id").equals(catId)) {
                selected = category;
            }
        }
        JsonArray models = new JsonArray();
        if (selected != null) {
            String id = LocalServer.string(selected, "id");
            String name = LocalServer.string(selected, "name");
            JsonArray subs = new JsonArray();
            for (JsonElement element : catalogue.subCategories()) {
                JsonObject sub = element.getAsJsonObject();
                if (id.equals(LocalServer.string(sub, "parent"))) {
                    String subId = LocalServer.string(sub, "id");
                    subs.add(tile(subId, LocalServer.string(sub, "name"), server.baseUrl() + "/img/cat-" + subId + ".png",
                            server.baseUrl() + "/http/page?cat=" + subId));
                }
            }
            models.add(model(id, name, "cat", subs));
            Set<String> shopIds = new LinkedHashSet<String>();
            for (JsonElement element : catalogue.items()) {
                if (id.equals(LocalServer.string(element.getAsJsonObject(), "category"))) {
                    shopIds.add(LocalServer.string(element.getAsJsonObject(), "shopId"));
                }
            }
            JsonArray shops = new JsonArray();
            for (String shopId : shopIds) {
                JsonObject shop = catalogue.shop(Long.parseLong(shopId));
                shops.add(tile(shopId, LocalServer.string(shop, "title"), server.baseUrl() + "/img/shop-" + shopId + ".png",
                        server.baseUrl() + "/http/page?shop_id=" + shopId));
            }
            if (shops.size() > 0) {
                models.add(model(id, name + "品牌", "brand", shops));
            }
        }
        JsonObject sideBlock = new JsonObject();
        sideBlock.add("list", side);
        JsonObject mainBlock = new JsonObject();
        mainBlock.add("models", models);
        JsonObject data = new JsonObject();
        if (catId == null || "0".equals(catId)) {
            data.add("sideBlock", sideBlock);
        }
        data.add("mainBlock", mainBlock);
        data.addProperty("ver", "1");
        return data;
    }

    static JsonObject itemCategory(LocalServer server) {
        JsonArray classes = new JsonArray();
        for (JsonElement element : server.catalogue().categories()) {
            JsonObject category = element.getAsJsonObject();
            String id = LocalServer.string(category, "id");
            JsonArray subs = new JsonArray();
            for (JsonElement sub : server.catalogue().subCategories()) {
                if (id.equals(LocalServer.string(sub.getAsJsonObject(), "parent"))) {
                    subs.add(homeClass(LocalServer.string(sub.getAsJsonObject(), "id"),
                            LocalServer.string(sub.getAsJsonObject(), "name"), null));
                }
            }
            JsonArray children = new JsonArray();
            children.add(homeClass(id, LocalServer.string(category, "name"), subs));
            JsonObject group = homeClass(id, LocalServer.string(category, "name"), children);
            group.addProperty("padIcon", server.baseUrl() + "/img/cat-" + id + ".png");
            group.addProperty("bannerTitle", LocalServer.string(category, "name"));
            classes.add(group);
        }
        JsonObject data = new JsonObject();
        data.add("classes", classes);
        return data;
    }

    private static JsonObject homeClass(String id, String name, JsonArray children) {
        JsonObject homeClass = new JsonObject();
        homeClass.addProperty("className", name);
        homeClass.addProperty("classID", id);
        if (children != null) {
            homeClass.add("children", children);
        }
        return homeClass;
    }

    private static JsonObject model(String id, String name, String type, JsonArray tiles) {
        JsonObject model = new JsonObject();
        model.addProperty("id", id);
        model.addProperty("name", name);
        model.addProperty("type", type);
        model.add("list", tiles);
        return model;
    }

    private static JsonObject tile(String id, String name, String pic, String url) {
        JsonObject tile = new JsonObject();
        tile.addProperty("id", id);
        tile.addProperty("name", name);
        if (pic != null) {
            tile.addProperty("pic", pic);
            tile.addProperty("url", url);
        }
        return tile;
    }
}
