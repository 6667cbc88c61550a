/*
 * Opens a shop page from a navigation intent or saved state, shows an in-shop search field in the
 * toolbar and starts loading the shop. Posts LoadShopInfo on the message bus and handles the
 * resulting shop info, wap info and error events on the main thread while registered between
 * onResume and onPause. A positive shopId or a seller nick or seller id is needed, otherwise the
 * activity finishes. With a keyword it goes into search mode by posting DoShopSearch, without one
 * it loads all items by category; editor search actions post DoShopSearch again.
 */
package com.tmall.mobile.pad.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.login.LoginManager;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.common.perftrack.TMPerformanceTrack;
import com.tmall.mobile.pad.common.usertrack.TMUserTrack;
import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.ui.shop.biz.ShopWapInfoBiz;
import com.tmall.mobile.pad.ui.shop.event.DoShopSearch;
import com.tmall.mobile.pad.ui.shop.event.LoadItemByCat;
import com.tmall.mobile.pad.ui.shop.event.LoadShopInfo;
import com.tmall.mobile.pad.ui.webview.WebFragment;
import com.tmall.mobile.pad.widget.MultiMenuToolbar;

import cyvolor.mtop.shop.getWapShopInfo.MtopShopGetWapShopInfoResponseData;
import cyvolor.mtop.taobao.shopInfoService.getShopInfo.MtopTaobaoShopInfoServiceGetShopInfoResponseData;
import cyvolor.mtop.taobao.shopInfoService.getShopInfo.MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem;

import unnamed.ErrorEvent;
import unnamed.ParamMap;

public class ShopActivity extends TMActivity implements TextView.OnEditorActionListener {

    private static final String TAG = ShopActivity.class.getSimpleName();

    /**
     * Created in onCreate on the activity's message bus; cancelled and cleared in onDestroy.
     */
    private ShopWapInfoBiz wapInfoBiz = null;

    /**
     * Stays 0 when no id was given; the shop info handler then fills it from the response.
     */
    private long shopId;
    /**
     * Only parsed for the "shop" page; a bad value stays 0.
     */
    private long sellerId = 0;
    /**
     * Package-private; read by the wangxin login Runnable and replaced by the nick from the shop
     * info response.
     */
    String sellerNick;
    /**
     * Non-empty means search mode; set from the intent, restored state or the search field.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Two processes start here: "LoadTime" ends once the load requests are posted, "load" ends
    	// when shop info arrives.
    	TMPerformanceTrack.pushProcess(65184, "Page_Shop", "load", null);
    	TMPerformanceTrack.pushProcess(65184, "Page_Shop", "LoadTime", null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        LayoutInflater inflater = getLayoutInflater();
        View searchView = inflater.inflate(R.layout.ab_custom_shop, null);
        EditText editText = (EditText) searchView.findViewById(R.id.shop_search_text);
        editText.setOnEditorActionListener(this);
        getToolbar().addView(searchView);
        ((MultiMenuToolbar) getToolbar()).getLeftMenu().removeItem(R.id.action_search);
        hideTitle();

        // Built on the same bus this activity registers with for the wap info response.
        wapInfoBiz = new ShopWapInfoBiz(getMessageBus());

        Intent intent = getIntent();
        // Only internal navigation intents carry parameters; any other intent falls through to
        // restored state.
        if (intent != null && "com.tmall.wireless.action.navigator.INTERNAL_NAVIGATION".equals(intent.getAction())) {
            String uid = null;
            // The "shop" page may name the shop by id, nick or seller id, and clears the keyword
            // so it opens in category mode.
            if (NavigatorUtils.isPageUrlMatch(intent, "shop")) {
                keyword = null;
                uid = NavigatorUtils.getQueryParameter(intent, "shopId");
                sellerNick = NavigatorUtils.getQueryParameter(intent, "sellerNick");
                String sellerIdStr = NavigatorUtils.getQueryParameter(intent, "sellerId");
                if (!TextUtils.isEmpty(sellerIdStr)) {
                	try {
                		sellerId = Long.parseLong(sellerIdStr);
					} catch (Exception e) {
						// A bad seller id is only logged, since shopId or the nick can still
						// identify the shop.
						Log.d(TAG, e.getMessage(), e);
					}
                }
            } else if (NavigatorUtils.isPageUrlMatch(intent, "searchShopItem")) {
                // The "searchShopItem" page gives only a keyword and shopId.
                keyword = NavigatorUtils.getQueryParameter(intent, "keyword");
                uid = NavigatorUtils.getQueryParameter(intent, "shopId");
            }
            // An empty uid leaves shopId at 0, but an unparsable one ends the activity at once.
            if (!TextUtils.isEmpty(uid)) {
                try {
                    shopId = Long.parseLong(uid);
                } catch (Exception e) {
                    Toast.makeText(this, R.string.tm_invalid_shop_id_msg, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
            }
        } else if (savedInstanceState != null){
            // Only shopId and keyword were saved, so a restored page depends on shopId; a missing
            // key gives -1.
            shopId = savedInstanceState.getLong("shopId", -1);
            keyword = savedInstanceState.getString("keyword", "");
        }

        // For example shopId 0, an empty nick and sellerId 0 leave nothing to load, so a toast is
        // shown and the activity finishes.
        if (shopId <= 0
        		&& TextUtils.isEmpty(sellerNick)
        		&& sellerId <= 0) {
            Toast.makeText(this, R.string.tm_invalid_shop_id_msg, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        if (!TextUtils.isEmpty(keyword)) {
            editText.setText(keyword);
        }
        try {
            // The nick is sent only when there is no shopId, and the last flag is true without a
            // keyword; shopId 42 with keyword "shoes" posts LoadShopInfo(42, null, sellerId,
            // false).
            getMessageBus().post(new LoadShopInfo(shopId,
            									  (shopId > 0) ? null : sellerNick,
            									  sellerId,
            									  TextUtils.isEmpty(keyword)));
            // Wap info needs a shop id; without one it is requested later from the shop info
            // handler.
            if (shopId > 0) wapInfoBiz.getShopWapInfo(shopId);
            TMPerformanceTrack.popProcess(65184, "Page_Shop", "LoadTime", null);
        } catch (Exception e) {
            Toast.makeText(this, R.string.tm_no_shop_id_msg, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("shopId", shopId);
        outState.putString("keyword", keyword);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribing only while resumed means events posted while paused are not delivered here.
        getMessageBus().register(this);
    }

    @Override
    protected void onPause() {
        getMessageBus().unregister(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (wapInfoBiz != null) {
            // Cancels any pending wap info request before the activity goes.
            wapInfoBiz.cancel();
            wapInfoBiz = null;
        }
        super.onDestroy();
    }

    @SuppressWarnings("unused")
	public void onEventMainThread(MtopShopGetWapShopInfoResponseData result) {
        if (TextUtils.equals(result.tempClose, "1") && !TextUtils.isEmpty(result.tempCloseRedirectUrl)) {
            Bundle args = new Bundle();
            args.putString(WVWebViewFragment.URL, result.tempCloseRedirectUrl);
            getFragmentManager().beginTransaction().replace(R.id.shop_detail,
                    WebFragment.newInstance(result.tempCloseRedirectUrl, null)).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is consumed even when no seller nick is known yet, so nothing happens then.
        if (item.getItemId() == R.id.action_wangxin) {
            //right button wangxin shop window
            if (!TextUtils.isEmpty(sellerNick)) {
                TMUserTrack.buttonClick("ActionBar-Shop-Wangxin");
                // Passes LoginManager a Runnable that opens the "wxsession" page for this seller.
                LoginManager.getInstance().login(new Runnable() {

                    @Override
                    public void run() {
                        startActivity(NavigatorUtils.createIntent(ShopActivity.this,
                                "wxsession",
                                ParamMap.of("sellerName", sellerNick)));
                    }
                });
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("unused")
	public void onEventMainThread(MtopTaobaoShopInfoServiceGetShopInfoResponseData result) {
        // The shop-missing code is matched case-insensitively and closes the page; any other
        // result is taken to carry shopDetail.
        if (result.ret != null && TextUtils.equals(result.ret.toLowerCase(), "shop_not_exist")) {
            Toast.makeText(this, getResources().getString(R.string.tm_shop_not_exits_msg), Toast.LENGTH_LONG).show();
            finish();
        } else {
            setTitle(result.shopDetail.title);
            // When the page was opened by nick or seller id, the shop id is first known here, so
            // the deferred wap info request is sent now.
            if (shopId <= 0) {
                shopId = result.shopDetail.id;
                wapInfoBiz.getShopWapInfo(shopId);
            }
            // Taking the server's nick lets the wangxin button work even when the page was opened
            // by shopId.
            sellerNick = result.shopDetail.nick;
            if (TextUtils.isEmpty(keyword)) {
                // Without a keyword a pseudo-category with id "-1" named for all items is built,
                // the same id as ShopItemByCatBiz.TOTAL_CAT, and items are loaded by the
                // response's seller id.
                MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem catItem = new MtopTaobaoShopInfoServiceGetShopInfoResponseDataCatItem();
                catItem.id = "-1";
                catItem.name = getResources().getString(R.string.tm_category_total_items);
                getMessageBus().post(new LoadItemByCat(result.shopDetail.sellerId, catItem));
            } else {
            	//从搜索输入模式开始一次新的搜索
                getMessageBus().post(new DoShopSearch(shopId, keyword));
            }
            TMPerformanceTrack.popProcess(65184, "Page_Shop", "load", null);
        }
    }

    @SuppressWarnings("unused")
	public void onEventMainThread(ErrorEvent event) {
    	// Each error is shown as a toast unless its message matches the session string, ignoring
    	// case.
    	if (!event.getThrowable().getMessage().equalsIgnoreCase("Session过期")) {
    		Toast.makeText(this, event.getThrowable().getMessage(), Toast.LENGTH_LONG).show();
    	}
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // IME_NULL covers the enter key as well as the keyboard's search action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_NULL) {
            final String text = textView.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                // Storing the keyword keeps search mode across saved state.
                keyword = text;
                // An enter key comes as down and up; only the down, or an action without a key
                // event, posts the search, yet both return true. Empty text returns false.
                if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    getMessageBus().post(new DoShopSearch(shopId, keyword));
                }
                return true;
            }
        }
        return false;
    }

}
