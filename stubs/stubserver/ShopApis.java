/*
 * Stand-in for the maker's servers, written for this app: the shop APIs of the local server's
 * signed-POST host. shop.getShopInfoByDomain finds the catalogue's shop by the request's
 * domainName (a host such as "name.tmall.com") and answers data {shopId, nick, title, domain},
 * which GetShopDomainResponse binds (data.shopId); an unknown domain answers retCod -108.
 */
package stubserver;

import com.google.gson.JsonObject;

final class ShopApis {

    /** The return code the app caches as "no shop at this domain". */
    static final int NO_SUCH_DOMAIN = -108;

    private ShopApis() {
    }

    static void register(final LocalServer server) {
        server.yaHttp("shop.getShopInfoByDomain", (data, sid) -> shopInfoByDomain(server, data));
    }

    static JsonObject shopInfoByDomain(LocalServer server, JsonObject request) {
        String domain = LocalServer.string(request, "domainName");
        if (domain == null) {
            throw new LocalServer.ApiError(-1, "缺少参数domainName");
        }
        JsonObject shop = server.catalogue().shopByDomain(domain);
        if (shop == null) {
            throw new LocalServer.ApiError(NO_SUCH_DOMAIN, "店铺不存在: " + domain);
        }
        JsonObject data = new JsonObject();
        data.addProperty("shopId", shop.get("id").getAsLong());
        data.addProperty("nick", LocalServer.string(shop, "nick"));
        data.addProperty("title", LocalServer.string(shop, "title"));
        data.addProperty("domain", LocalServer.string(shop, "domain"));
        return data;
    }
}
