/*
 * Reads an external-info string of &-separated key=value pairs into a map; any double quotes are
 * stripped. From that map it either looks up one value or rebuilds a semicolon-joined string from
 * five known keys. Both public readers go through parseExternalInfo, which returns null for empty
 * input, so both return "" in that case.
 */
package unnamed;

import android.text.TextUtils;

import com.alipay.android.app.json.JSONException;
import com.alipay.android.app.pay.GlobalConstant;

import java.util.HashMap;
import java.util.Map;

public class ExternalInfoUtil {
    public static String getFileUrl() {
        String url = "file://" + GlobalConstant.mockJsonPath;
        return url;
    }

    /**
     * Keys are emitted in a fixed order whatever the input order, and all other keys are dropped:
     * 'trade_no="9"&biz_type=x&foo=y' becomes "biz_type=x;trade_no=9".
     */
    public static String buildExternalInfo(String externalInfo) {
        Map<String, String> externalMap = parseExternalInfo(externalInfo);
        if (externalMap == null){
            return "";
        }
        ErrorLogger.trace(" ExternalInfoUtil   initldc  start ");
        StringBuilder ldcBuilder = new StringBuilder();
        if (externalMap.containsKey("biz_type")) {
            String bizType = externalMap.get("biz_type");
            ldcBuilder.append("biz_type=" + bizType + ";");
        }
        if (externalMap.containsKey("biz_no")) {
            String lastChecksubMidbNo = externalMap
                    .get("biz_no");
            ldcBuilder.append("biz_no=" + lastChecksubMidbNo + ";");
        }
        if (externalMap.containsKey("trade_no")) {
            String tradeNo = externalMap.get("trade_no");
            ldcBuilder.append("trade_no=" + tradeNo + ";");
        }
        if (externalMap.containsKey("app_userid")) {
            String appuid = externalMap.get("app_userid");
            ldcBuilder.append("app_userid=" + appuid + ";");
        }
        if (externalMap.containsKey("user_id")) {
            String userId = externalMap.get("user_id");
            ldcBuilder.append("user_id=" + userId + ";");
        }
        if (ldcBuilder.length() == 0) {
            return "";
        }
        ErrorLogger.trace(" ExternalInfoUtil   initldc  end ");
        String ldcStr = ldcBuilder.toString();
        // Drops the separator left by the last appended pair.
        if (ldcStr.endsWith(";")) {
            ldcStr = ldcStr.substring(0,ldcStr.length() -1);
        }
        return ldcStr;
    }

    public static String getExternalInfoValue(String key, String externalInfo){
        Map<String, String> externalMap = parseExternalInfo(externalInfo);
        String value = "";
        if (externalMap != null && externalMap.containsKey(key)){
           return externalMap.get(key);
        }
        return value;
    }



    /**
     * True only when the JsonObj constructor accepts the text; a JSONException means false.
     */
    public static boolean isJsonString(String jsonStr) {
        boolean isJson = false;
        try {
            new JsonObj(jsonStr);
            isJson = true;
        } catch (JSONException e) {
        }
        return isJson;
    }
    private static Map<String, String> parseExternalInfo(String externalInfo) {
        ErrorLogger.trace(" ExternalInfoUtil parse  externalinfo start ");
        if (!TextUtils.isEmpty(externalInfo)) {
            // Quotes are removed from the whole string before splitting, so they may appear around
            // keys or values.
            externalInfo = externalInfo.replaceAll("\"", "");
            String[] items = externalInfo.split("&");
            if (items.length != 0) {
                Map<String, String> externalMap = new HashMap<>();
                for (String item : items) {
                    // An item without a value, such as "a" or "a=", is skipped. Only the first two
                    // parts of an item are kept, so "a=b=c" stores a→b. A repeated key keeps its
                    // last value.
                    String[] childItem = item.split("=");
                    if (childItem != null && childItem.length > 1) {
                        externalMap.put(childItem[0], childItem[1]);
                    }

                }
                ErrorLogger.trace(" ExternalInfoUtil parse  externalinfo end ");
                return externalMap;

            }
        }
        return null;
    }

}
