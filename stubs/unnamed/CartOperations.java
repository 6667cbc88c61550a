/* Stand-in for the maker's cart SDK (trade component engine), written for this app: the cart's calls to the
 * server. Every cart call answers the whole cart, which is parsed into CartManager's context
 * before the caller's listener hears of it:
 *   query mtop.trade.queryBag 4.1 {pageNo}, quantities/SKUs/check mtop.trade.updateBag 4.1
 *   {updateItems}, delete mtop.trade.deleteBag 4.1 {cartIds}, favourites mtop.trade.bagToFavor
 *   4.1 {cartIds}, add mtop.trade.addBag 2.0 {itemId, skuId, quantity}, recommendations
 *   mtop.trade.bagRecommend 1.0 {page, ...}.
 * A check posts "cartchecksuccess" to TopicNotificationCenter once the new totals are in. */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class CartOperations {

    static final String QUERY = "mtop.trade.queryBag";
    static final String UPDATE = "mtop.trade.updateBag";
    static final String DELETE = "mtop.trade.deleteBag";
    static final String FAVOR = "mtop.trade.bagToFavor";
    static final String VERSION = "4.1";

    public void queryCartswWithParam(CartRequest cartRequest, CartQueryParam param, IRemoteBaseListener listener, Context context, String ttid) {
        Map<String, Object> data = new HashMap<String, Object>();
        int pageNo = 1;
        CartContext cart = CartManager.getInstance().getContext();
        if (param != null && param.page && cart != null && cart.getPageMeta() != null
                && !cart.getPageMeta().getBooleanValue("isEndPage")) {
            pageNo = cart.getPageMeta().getIntValue("pageNo") + 1;
        }
        data.put("pageNo", pageNo);
        data.put("queryType", cartRequest != null ? cartRequest.name() : null);
        if (param != null) {
            data.put("cartFrom", param.cartFrom);
            data.put("netType", param.netType != null ? param.netType.name() : null);
        }
        send(QUERY, data, listener, ttid, true);
    }

    public void updateCartSKUs(CartRequest cartRequest, List<Component> components, IRemoteBaseListener listener, Context context, String ttid) {
        update(updates(components, "skuId", ItemComponent::getSkuId), listener, ttid);
    }

    public void updateCartQuantities(CartRequest cartRequest, List<Component> components, IRemoteBaseListener listener, Context context, String ttid) {
        update(updates(components, "quantity", ItemComponent::getQuantity), listener, ttid);
    }

    public void checkCartItems(CartRequest cartRequest, List<Component> components, IRemoteBaseListener listener, Context context, String ttid) {
        update(updates(components, "checked", ItemComponent::isChecked), listener, ttid);
    }

    public void addFavorites(CartRequest cartRequest, List<Component> components, IRemoteBaseListener listener, Context context, String ttid) {
        send(FAVOR, cartIds(components), listener, ttid, true);
    }

    public void deleteCarts(CartRequest cartRequest, List<Component> components, IRemoteBaseListener listener, Context context, String ttid) {
        send(DELETE, cartIds(components), listener, ttid, true);
    }

    public void deleteInvalidItemCarts(CartRequest cartRequest, List<Component> components, IRemoteBaseListener listener, Context context, String ttid) {
        send(DELETE, cartIds(components), listener, ttid, true);
    }

    public void addBag(String itemId, String skuId, long quantity, String bizVersion, IRemoteBaseListener listener, Context context, String ttid) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("itemId", itemId);
        data.put("skuId", skuId);
        data.put("quantity", quantity);
        data.put("bizVersion", bizVersion);
        request("mtop.trade.addBag", "2.0", data, listener, ttid, false);
    }

    public void getRecommendItems(Long page, HashMap<String, String> param, IRemoteBaseListener listener, Context context, String ttid) {
        Map<String, Object> data = new HashMap<String, Object>();
        if (param != null) {
            data.putAll(param);
        }
        data.put("page", page);
        request("mtop.trade.bagRecommend", "1.0", data, listener, ttid, false);
    }

    /** Sends the check state of the lines; the totals come back with the whole cart. */
    static void check(List<ItemComponent> items, String ttid) {
        JSONArray updates = updates(items, "checked", ItemComponent::isChecked);
        ComponentRefresher.refreshCheckAllComponentCheckStatus();
        update(updates, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse response, BaseOutDo out, Object context) {
                TopicNotificationCenter.getInstance().postNotification("cartchecksuccess", null);
            }

            @Override
            public void onError(int i, MtopResponse response, Object context) {
            }

            @Override
            public void onSystemError(int i, MtopResponse response, Object context) {
            }
        }, ttid);
    }

    /** The update of each item line among the components: its cartId and the field's new value. */
    private static JSONArray updates(List<? extends Component> components, String field, Function<ItemComponent, Object> value) {
        JSONArray items = new JSONArray();
        for (Component component : components) {
            if (component instanceof ItemComponent) {
                JSONObject item = new JSONObject();
                item.put("cartId", ((ItemComponent) component).getCartId());
                item.put(field, value.apply((ItemComponent) component));
                items.add(item);
            }
        }
        return items;
    }

    private static void update(JSONArray items, IRemoteBaseListener listener, String ttid) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("updateItems", items.toString());
        send(UPDATE, data, listener, ttid, true);
    }

    private static Map<String, Object> cartIds(List<Component> components) {
        StringBuilder ids = new StringBuilder();
        for (Component component : components) {
            if (component instanceof ItemComponent) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(((ItemComponent) component).getCartId());
            }
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("cartIds", ids.toString());
        return data;
    }

    private static void send(String api, Map<String, Object> data, IRemoteBaseListener listener, String ttid, boolean parse) {
        request(api, VERSION, data, listener, ttid, parse);
    }

    private static void request(String api, String version, Map<String, Object> data, final IRemoteBaseListener listener, String ttid, final boolean parse) {
        MtopRequest request = new MtopRequest();
        request.setApiName(api);
        request.setVersion(version);
        request.setNeedSession(true);
        request.setData(JSON.toJSONString(data));
        RemoteBusiness.build(request, ttid).registeListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse response, BaseOutDo out, Object context) {
                if (parse) {
                    try {
                        JSONObject answer = JSON.parseObject(new String(response.getBytedata(), "UTF-8"));
                        CartManager.getInstance().getParseModule().parse(answer.getJSONObject("data"));
                    } catch (Exception e) {
                        response.setRetCode(MtopResponse.JSONDATA_PARSE_ERROR);
                        response.setRetMsg(MtopResponse.JSONDATA_PARSE_ERROR_MSG);
                        if (listener != null) {
                            listener.onError(i, response, context);
                        }
                        return;
                    }
                }
                if (listener != null) {
                    listener.onSuccess(i, response, out, context);
                }
            }

            @Override
            public void onError(int i, MtopResponse response, Object context) {
                if (listener != null) {
                    listener.onError(i, response, context);
                }
            }

            @Override
            public void onSystemError(int i, MtopResponse response, Object context) {
                if (listener != null) {
                    listener.onSystemError(i, response, context);
                }
            }
        }).startRequest();
    }
}
