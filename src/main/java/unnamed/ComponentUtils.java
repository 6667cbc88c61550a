/*
 * Static helpers that read the current cart state from CartManager's context to find components
 * and to build request strings. Bundle lookup and invalid-item collection walk the context's
 * index, which maps ids to components, and bundle lookup also reads the structure JSON, which maps
 * a parent id to an array of child ids. getRecommendUrl builds on buildInvalidItemsParam, which
 * relies on collectInvalidParamIds.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ComponentUtils {
    /**
     * Process-wide static value; getAppTtid returns whatever setTtid last stored.
     */
    public static String appTtid="";
    public static void setTtid(String ttid){
    	appTtid = ttid;
    }
    
    public static String getAppTtid(){
    	
    	return appTtid;
    }
    
    /**
      * 获取属于指定的BUNDLE下的所有商品组件<br/>
      * 返回的是下层的所有商品组件,若指定的组件不是BUNDLE组件,则返回null<br/>
      *
      * @param bundleId 购物车内部BUNDLE组件ID,在索引中找不到则返回null
      * @return 返回该BUNDLE下的所有商品组件
      */
     public static List<ItemComponent> getItemsUnderBundle(final String bundleId) {
         // Stays null when the context, id, structure or index is missing or the id is not a
         // BUNDLE; becomes an empty list when the bundle has no child array.
         List<ItemComponent> items = null;
         CartContext context = CartManager.getInstance().getContext();
         if (context != null && bundleId != null) {
             JSONObject structure = context.getStructure();
             Map<String, Component> index = context.getIndex();
             if (structure != null && index != null) {
                 // 查找该Bundle组件
                 Component bundle = index.get(bundleId);
                 if (bundle != null
                     && ComponentTag.getComponentTagByDesc(bundle.getTag()) == ComponentTag.BUNDLE) {
                     // 查找该Bundle组件下的商品组件
                     items = new ArrayList<ItemComponent>();
                     JSONArray jsonArray = structure.getJSONArray(bundleId);
                     if (jsonArray != null) {
                         for (Object object : jsonArray) {
                             if (object != null) {
                                 // Child entries are cast to String and resolved through the
                                 // index; only ItemComponent instances tagged ITEM are kept, and
                                 // other children are skipped.
                                 Component component = index.get((String) object);
                                 if (component != null && component instanceof ItemComponent
                                     && ComponentTag.getComponentTagByDesc(component.getTag()) == ComponentTag.ITEM) {
                                     items.add((ItemComponent) component);
                                 }
                             }
                         }
                     }
                 }
             }
         }
         return items;
     }



     /**
      * 将满足条件的商品的 cartId 与元交拼接成POST表单需要的参数
      * @return POST 表单需要的参数
      */
     public static String getH5UrlPostData() {

         List<ItemComponent> selectedItems = CartManager.getInstance().getAllCheckedValidItemComponents();

         if(selectedItems == null || selectedItems.size() == 0){
             return "";
         }

         JSONArray itemArray = new JSONArray();
         JSONObject itemParamJson = new JSONObject();

         StringBuilder cartIds = new StringBuilder();
         for (ItemComponent item : selectedItems) {
             // Every selected item contributes its cart id, even when its H5 param is empty or
             // fails to parse; such items are only left out of the items array.
             cartIds.append(item.getCartId()).append(",");
             String itemParam = item.getH5CartParam();
             if(TextUtils.isEmpty(itemParam)){
                 continue;
             }
             try {
                 itemArray.add(JSON.parseObject(itemParam));
             } catch (JSONException e) {
             }
         }

         if(cartIds.length() >0 ){
             // 去掉末尾的逗号
             cartIds.deleteCharAt(cartIds.length() - 1);
         }

         try {
                itemParamJson.put("items",itemArray);
         } catch (JSONException e) {
         }

         String postdata;
         try {
             // Example: cart ids 11 and 12 with only the first carrying {"x":1} give
             // cartId=11,12&cart_param= followed by the URL-encoded {"items":[{"x":1}]}; the cart
             // ids themselves are not encoded.
             postdata = "cartId="+cartIds+"&cart_param="+URLEncoder.encode(itemParamJson.toString(), "UTF-8");
         } catch (UnsupportedEncodingException e) {
             postdata = "cartId="+cartIds+"&cart_param="+itemParamJson;
         }

        return postdata;
     }

     /**
      * 是否为第一页
      */
     public static boolean isFirstPage(){
         JSONObject pageMeta2 = getPageMeta2();
         // getIntValue yields 0 for a missing pageNo, so absent page data counts as not the first
         // page.
         return (pageMeta2 != null && pageMeta2.getIntValue("pageNo") == 1);
     }

    private static JSONObject getPageMeta2() {
        CartManager cartManager = CartManager.getInstance();
         return cartManager.getContext() != null && cartManager.getContext().getPageMeta() != null ?
                 cartManager.getContext().getPageMeta() : null;
     }


     public static String getRecommendUrl(ItemComponent item){

         String recommendUrl = CartManager.getInstance().getInvalidItemRecommendUrl();
         String recommendParam = buildInvalidItemsParam( item.getInvalidItemParamId() );

         String url = null;
         // Returns null unless both the configured base URL and the id list are non-empty.
         if(!TextUtils.isEmpty(recommendUrl) && !TextUtils.isEmpty(recommendParam)){
             //拼推荐url
             if(recommendUrl.contains("?")){
                 if(!recommendUrl.endsWith("&")){
                     recommendUrl += "&";
                 }
             }else {
                 recommendUrl += "?";
             }

             recommendUrl += "invalidItems="+recommendParam;
             url = recommendUrl;
         }

         return url;
     }

     private static String buildInvalidItemsParam(final String selectedInvalidId) {
         String temp = selectedInvalidId;
         // An empty selected id gives null, which makes getRecommendUrl return null; when no
         // invalid items are found, the selected id is returned alone.
         if(TextUtils.isEmpty(selectedInvalidId)){
             temp = null;
         }else {
             List<String> ids = collectInvalidParamIds();
             if( ids != null && ids.size() != 0){
                 StringBuilder builder = new StringBuilder(selectedInvalidId);
                 if(ids.contains(selectedInvalidId)){
                     // The selected id always leads the list, so its first occurrence among the
                     // collected ids is removed to keep it from appearing twice; either branch
                     // below yields at most 10 ids.
                     ids.remove(selectedInvalidId);
                 }

                 if (ids.size() < 10) {
                     //全部添加
                     for(String id : ids){
                        builder.append(",").append(id);
                     }
                     temp = builder.toString();
                 } else {
                     final int SELECT_SIZE = 9;

                     //从随机位置起连续选择9款
                     int start ;
                     // Math.random in [0,1) times size-8 truncates to a start from 0 to size-9, so
                     // the last index start+8 stays inside the list; e.g. 12 ids allow starts 0 to
                     // 3.
                     int maxValue = ids.size() - SELECT_SIZE +1 ;//0到ids.size() -SELECT_SIZE +1以内
                     start = (int) (Math.random() * maxValue);
                     for (int i = start; i < start + SELECT_SIZE; i++) {

                             builder.append(",").append(ids.get(i));
                     }

                     temp = builder.toString();
                 }



             }
         }


         return temp;
     }

     private static List<String> collectInvalidParamIds(){
         // Null when there is no context or the index is null or empty; otherwise the invalid-item
         // ids of each ITEM-tagged ItemComponent whose isValid is false, in the map's iteration
         // order.
         List<String> ids = null;
         CartContext context = CartManager.getInstance().getContext();
         if(context != null ){
             Map<String, Component> index = context.getIndex();
             if(index!= null && index.size() != 0){
                 ids = new ArrayList<String>();
                 for (Map.Entry<String, Component> entry : index.entrySet()) {
                     Component component = entry.getValue();
                     if(component != null
                             && ComponentTag.getComponentTagByDesc(component.getTag()) == ComponentTag.ITEM
                             && component instanceof  ItemComponent){
                         ItemComponent item = (ItemComponent)component;
                         if(!item.isValid()){
                             ids.add(item.getInvalidItemParamId());
                         }
                     }
                 }
             }
         }
         return ids;
     }

    /**
     * 根据 tag 与 父节点组件 tag<br/> 获取对应的组件<br/>
     *
     * @param id         需要查找的组件 tag
     * @param parentCmp 父节点组件 tag
     * @return 返回查找到的组件对象
     */
    public static Component getComponentByTag(final ComponentTag id, final ComponentTag parentCmp) {
        CartManager manager = CartManager.getInstance();
        Component component = null;
        // Returns null when id is null, there is no context or output, or nothing matches;
        // otherwise the first match in output order.
        if (id != null && manager.getContext() != null) {

            List<Component> output = manager.getContext().getOutput();
            if (output != null) {
                boolean isSearchParent = false;
                // A null or UNKOWN parent tag turns the parent check off, so the first component
                // with the wanted tag wins.
                if (parentCmp != null && parentCmp != ComponentTag.UNKOWN) {
                    // 检测要不要找父ID
                    isSearchParent = true;
                }
                for (Component cmp : output) {
                    if (ComponentTag.getComponentTagByDesc(cmp.getTag()) == id) {
                        if (!isSearchParent) {
                            component = cmp;
                            break;
                        }
                        // When a parent tag is given, a match whose parent is missing or has
                        // another tag is skipped and the search continues.
                        Component parent = cmp.getParent();
                        if (parent != null) {
                            if (ComponentTag.getComponentTagByDesc(parent.getTag()) == parentCmp) {
                                component = cmp;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return component;
    }


}
