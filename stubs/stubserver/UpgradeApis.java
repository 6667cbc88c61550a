/*
 * Stand-in for the maker's servers, written for this app: the update check of the local server.
 * mtop.atlas.getBaseUpdateList 1.0 offers the catalogue's update (or the one a test set) when it
 * is for the request's group and its version is not older than the request's, compared as dotted
 * numbers. The answer binds to MtopAtlasGetBaseUpdateListResponseData: hasAvailableUpdate and,
 * only with an update, updateInfo {info, md5, name, pri, size, url, version}.
 */
package stubserver;

import com.google.gson.JsonObject;

final class UpgradeApis {

    /** The app's update group (UpgradeBiz.APP_GROUP). */
    static final String APP_GROUP = "tmallapad";

    private static final String[] INFO_FIELDS = {"info", "md5", "name", "patchSize", "patchUrl", "pri", "size", "url", "version"};

    private UpgradeApis() {
    }

    static void register(final LocalServer server) {
        server.mtop("mtop.atlas.getBaseUpdateList", "1.0", (data, sid) -> baseUpdateList(server, data));
    }

    static JsonObject baseUpdateList(LocalServer server, JsonObject request) {
        JsonObject offer = server.updateOffer();
        String group = LocalServer.string(request, "group");
        String offeredGroup = offer != null && LocalServer.string(offer, "group") != null
                ? LocalServer.string(offer, "group") : APP_GROUP;
        boolean available = offer != null
                && offeredGroup.equals(group)
                && LocalServer.string(offer, "version") != null
                && compareVersions(LocalServer.string(offer, "version"), LocalServer.string(request, "version")) >= 0;
        JsonObject data = new JsonObject();
        data.addProperty("hasAvailableUpdate", available);
        if (available) {
            JsonObject updateInfo = new JsonObject();
            for (String field : INFO_FIELDS) {
                String value = LocalServer.string(offer, field);
                if ("name".equals(field) && value == null) {
                    value = LocalServer.string(request, "name");
                }
                if (value != null) {
                    updateInfo.addProperty(field, value);
                }
            }
            data.add("updateInfo", updateInfo);
        }
        return data;
    }

    /** Compares dotted version numbers ("2.10.0" > "2.9.1"); a missing one counts as 0. */
    static int compareVersions(String a, String b) {
        String[] as = a == null ? new String[0] : a.trim().split("\\.");
        String[] bs = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(as.length, bs.length); i++) {
            long x = i < as.length ? number(as[i]) : 0;
            long y = i < bs.length ? number(bs[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /** The leading digits of a part ("3rc1" -> 3); 0 when it has none. */
    private static long number(String part) {
        int end = 0;
        while (end < part.length() && end < 18 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Long.parseLong(part.substring(0, end));
    }
}
