/* Stand-in for the maker's order SDK (trade component engine), written for this app: one of the buyer's addresses
 * the address component offers. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class AddressOption {

    private final JSONObject json;

    public AddressOption(JSONObject json) {
        this.json = json;
    }

    public String getId() {
        return json.getString("id");
    }

    public String getFullName() {
        return json.getString("fullName");
    }

    public String getMobile() {
        return json.getString("mobile");
    }

    public String getProvinceName() {
        return json.getString("provinceName");
    }

    public String getCityName() {
        return json.getString("cityName");
    }

    public String getAreaName() {
        return json.getString("areaName");
    }

    public String getAddressDetail() {
        return json.getString("addressDetail");
    }
}
