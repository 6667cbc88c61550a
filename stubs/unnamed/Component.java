/* Stand-in for the maker's cart SDK (trade component engine), written for this app: one component
 * of the cart protocol: its JSON object (id, tag, status and the fields the getters read), its
 * parent in the hierarchy and its kind (BIZ from the server, SYNTHETIC for cells the app joins). */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class Component extends ComponentBase {

    public JSONObject json;
    protected ComponentType type = ComponentType.BIZ;
    protected Component parent;

    public Component() {
        this(new JSONObject());
    }

    public Component(JSONObject json) {
        super(json);
        this.json = data;
    }

    @Override
    public ComponentType getType() {
        return type;
    }

    public String getWeight() {
        return json.getString("weight");
    }

    public boolean isGift() {
        return json.getBooleanValue("isGift");
    }

    public String getGiftIcon() {
        return json.getString("giftIcon");
    }

    public String getActivityIcon() {
        return json.getString("activityIcon");
    }

    public String getSkuInfo() {
        return json.getString("skuInfo");
    }

    /** Null when the component has no "itemIcons". */
    public ItemIcons getItemIcons() {
        JSONObject icons = json.getJSONObject("itemIcons");
        return icons != null ? new ItemIcons(icons) : null;
    }

    public Component getParent() {
        return parent;
    }

    public void setParent(Component parent) {
        this.parent = parent;
    }

}
