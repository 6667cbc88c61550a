/*
 * Stand-in for the maker's servers, written for this app: the login service's device reports
 * (ReportDeviceService, ReportLocationService, sent by SDKReport when the login component starts).
 *
 * Login RPC (com.ali.user.mobile.rpc.RpcManager), POST {base}/http/rpc/{operationType} with the
 * field data = JSON array of the call's arguments:
 *   reportDeviceInfo [DeviceInfoRequest]     -> {clientReportConfig "0:0"} (no window in which the
 *                                               device must not report).
 *   reportDeviceLocation [LocationRequest]   -> true when lbsInfo holds a latitude and longitude.
 * Each report is kept in ServerState.devices by apdid ("" for none): the device's facts, with its
 * last position under "location".
 *
 * The anti-trojan SDK's app scan (unnamed.AppScanner through KgbClient):
 *   POST {base}/http/kgb/scan, form fields t, sign (recorded, not checked), appkey, content = the
 *   ScanReport as JSON -> {code 0, apps: how many apps it lists}; {code 1} when content is no
 *   report with an "apps" array. The last report per utdid is kept in ServerState.appScans.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class DeviceReportApis {

    private DeviceReportApis() {
    }

    static void register(final LocalServer server) {
        registerScan(server);
        final Map<String, JsonObject> devices = server.state().devices;
        server.http("rpc/reportDeviceInfo", query -> {
            JsonObject report = argument(query);
            JsonObject device = devices.computeIfAbsent(apdid(report, "apdid"), key -> new JsonObject());
            for (Map.Entry<String, JsonElement> fact : report.entrySet()) {
                device.add(fact.getKey(), fact.getValue());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("clientReportConfig", "0:0");
            return answer;
        });
        server.http("rpc/reportDeviceLocation", query -> {
            JsonObject report = argument(query);
            JsonObject location;
            try {
                location = JsonParser.parseString(LocalServer.string(report, "lbsInfo")).getAsJsonObject();
            } catch (RuntimeException e) {
                return new JsonPrimitive(false);
            }
            if (!location.has("latitude") || !location.has("longitude")) {
                return new JsonPrimitive(false);
            }
            devices.computeIfAbsent(apdid(report, "apdId"), key -> new JsonObject()).add("location", location);
            return new JsonPrimitive(true);
        });
    }

    private static String apdid(JsonObject report, String field) {
        String apdid = LocalServer.string(report, field);
        return apdid != null ? apdid : "";
    }

    static void registerScan(final LocalServer server) {
        server.http("kgb/scan", query -> {
            JsonObject answer = new JsonObject();
            JsonObject report;
            try {
                report = JsonParser.parseString(query.getOrDefault("content", "")).getAsJsonObject();
            } catch (RuntimeException e) {
                report = null;
            }
            if (report == null || !report.has("apps") || !report.get("apps").isJsonArray()) {
                answer.addProperty("code", 1);
                return answer;
            }
            server.state().appScans.put(apdid(report, "utdid"), report);
            answer.addProperty("code", 0);
            answer.addProperty("apps", report.getAsJsonArray("apps").size());
            return answer;
        });
    }

    /** The call's first argument (an object), or an empty object. */
    private static JsonObject argument(Map<String, String> query) {
        try {
            JsonArray args = JsonParser.parseString(query.getOrDefault("data", "[]")).getAsJsonArray();
            return args.size() > 0 && args.get(0).isJsonObject() ? args.get(0).getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }
}
