/*
 * Holds a combo purchase and turns it into the JSON that buildOrder places in exParams.
 * parseItemsFromJson turns a JSON array of item objects into TMComboItem entries. toJSONData nests
 * them as {useCombo, comboType, combo:{items, comboId}}. JSON errors are caught and ignored
 * throughout, so bad input yields missing or empty data rather than an exception.
 */
package com.tmall.mobile.pad.ui.order.datatype;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TMComboBuyInfo {

    public boolean useCombo = true;
    public int comboType = 2;
    public List<TMComboItem> items;
    public String comboId;

    public static class TMComboItem {

        public TMComboItem() {
        }

        /**
         * Keys that are absent fall back to the optString and optBoolean defaults instead of
         * throwing.
         */
        public TMComboItem(JSONObject jsonObject) {
            this.itemId = jsonObject.optString("itemId");
            this.skuId = jsonObject.optString("skuId");
            this.quantity = jsonObject.optString("quantity");
            this.master = jsonObject.optBoolean("master");
        }

        public JSONObject toJSONData() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("itemId", this.itemId);
                jsonObject.put("skuId", this.skuId);
                jsonObject.put("quantity", this.quantity);
                jsonObject.put("master", this.master);
            } catch (JSONException e) {
            }
            return jsonObject;
        }

        public String itemId;
        public String skuId;
        public String quantity;
        public boolean master;
    }

    public void parseItemsFromJson(String json) {
        try {
            // A parse failure throws here, before items is assigned, so items keeps its previous
            // value (null on a new instance); on success it is replaced by a new list.
            JSONArray jsonArray = new JSONArray(json);
            this.items = new ArrayList<TMComboItem>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // Non-object elements are skipped but still count toward i, so with [5, {...}] the
                // only item gets master false and no item is master.
                if (jsonObject != null) {
                    TMComboItem comboItem = new TMComboItem(jsonObject);
                    // Position, not the JSON's own master flag, decides the master: only index 0
                    // can be master.
                    if (i == 0) {
                        comboItem.master = true;
                    } else {
                        comboItem.master = false;
                    }
                    this.items.add(comboItem);
                }
            }
        } catch (JSONException e) {
        }
    }

    public JSONObject toJSONData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("useCombo", useCombo);
            jsonObject.put("comboType", comboType);
            JSONObject combo = new JSONObject();
            JSONArray itemsArray = new JSONArray();

            // Null or empty items still produce "items": [] rather than omitting the key.
            if (this.items != null && this.items.size() > 0) {
                for (TMComboItem item : this.items) {
                    itemsArray.put(item.toJSONData());
                }
            }
            combo.put("items", itemsArray);
            // org.json's put with a null value removes the key, so a null comboId leaves "comboId"
            // out of the combo object.
            combo.put("comboId", comboId);
            jsonObject.put("combo", combo);
        } catch (JSONException e) {
        }
        return jsonObject;
    }

}
