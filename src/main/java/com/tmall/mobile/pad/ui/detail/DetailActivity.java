/*
 * Shows one item's detail page and reacts to events from a message bus. onCreate reads the item id
 * from the launching intent, registers for events, shows a loading dialog and asks DetailBiz for
 * the detail. The DetailLoadedEvent handler builds a DetailModel, posts it as the only sticky
 * event, checks the favorite state, then shows either a web page or the native description and
 * detail fragments. Other handlers open panels in the right pane, reload on an area change, or
 * update the favorite toolbar item. Registration follows the resume and pause cycle, and
 * skipResume prevents a second register right after onCreate.
 */
package com.tmall.mobile.pad.ui.detail;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.login.LoginManager;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.common.navigator.TMUrlFilter;
import com.tmall.mobile.pad.common.perftrack.TMPerformanceTrack;
import com.tmall.mobile.pad.common.usertrack.TMUserTrack;
import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.ui.detail.biz.CollectionBiz;
import com.tmall.mobile.pad.ui.detail.biz.DetailBiz;
import com.tmall.mobile.pad.ui.detail.data.DetailModel;
import com.tmall.mobile.pad.ui.detail.event.AreaChangedEvent;
import com.tmall.mobile.pad.ui.detail.event.EnterShopEvent;
import com.tmall.mobile.pad.ui.detail.event.ViewBidListEvent;
import com.tmall.mobile.pad.ui.detail.event.ViewRateEvent;
import com.tmall.mobile.pad.ui.detail.event.ViewShopPromotionEvent;
import com.tmall.mobile.pad.ui.detail.event.ViewSkuEvent;
import com.tmall.mobile.pad.ui.detail.fragment.FragmentMgr;
import com.tmall.mobile.pad.ui.detail.helper.DetailHelper;
import com.tmall.mobile.pad.ui.webview.WebFragment;
import com.tmall.mobile.pad.widget.LoadingDialog;
import com.tmall.mobile.pad.widget.ToolbarMenuItem;

import de.greenrobot.event.EventBusException;

import java.util.Map;
import java.util.Properties;

import cyvolor.com.taobao.client.favorite.manage.ComTaobaoClientFavoriteManageResponseData;
import cyvolor.mtop.favorite.checkUserCollect.MtopFavoriteCheckUserCollectResponseData;

import unnamed.DetailLoadedEvent;
import unnamed.ErrorEvent;
import unnamed.ParamMap;

public class DetailActivity extends TMActivity {

    /**
     * messageBus comes from TMActivity and must already exist during field initialization. Both
     * business objects report their results through it.
     */
    private DetailBiz detailBiz = new DetailBiz(messageBus);
    DetailModel detailModel;
    CollectionBiz collectionBiz = new CollectionBiz(messageBus);
    private ToolbarMenuItem collectMenuItem;

    /**
     * Set by an area change, so the next DetailLoadedEvent refreshes the model without rebuilding
     * the panels.
     */
    private boolean areaChanging = false;

    /**
     * Mirrors the server's favorite state, and stays false until the check response arrives.
     */
    boolean collected = false;

    @Override
    protected String getPageName() {
        return "Detail";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //标记开始首屏渲染和页面切换
        TMPerformanceTrack.pushProcess(65172, "Page_Detail", "load", null);
        //标记Load静态
        TMPerformanceTrack.pushProcess(65172, "Page_Detail", "LoadTime", null);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        MenuItem collectMenu = getToolbar().getMenu().findItem(R.id.action_collect_item);
        collectMenuItem = (ToolbarMenuItem) collectMenu.getActionView().findViewById(R.id.action_collect_item);

        // An intent whose page does not match yields an empty id, and a null intent yields null.
        // Both cases end the activity before anything is registered.
        String itemId = getItemIdFromIntent(getIntent());
        if (TextUtils.isEmpty(itemId)){
            finish();
            return;
        }

        getMessageBus().register(this);
        // onCreate has already registered, so the first onResume must skip registering again.
        skipResume = true;

        loadingDialog = new LoadingDialog().show(this, true, true);

        detailBiz.requestDetail(DetailHelper.buildDetailOptions(itemId, null));

        Properties properties = new Properties();
        properties.setProperty("itemId", itemId);
        TMUserTrack.pageEdit(getPageName(), properties);
        TMPerformanceTrack.popProcess(65172, "Page_Detail", "LoadTime", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(skipResume){
            skipResume = false;
            return;
        }
        // Later resumes register again because onPause unregisters. An EventBusException from a
        // duplicate registration is logged and ignored.
        try {
            getMessageBus().register(this);
        }catch (EventBusException e){
            Log.w("DetailActivity", "Already registered");
        }

    }

    @Override
    protected void onPause() {
        getMessageBus().unregister(this);
        super.onPause();
    }


    private WebFragment webFragment;

    public void onEventMainThread(ViewShopPromotionEvent event) {
        TMUserTrack.buttonClick("view shop promotion");
        FragmentMgr.showShopPromotionFragment(this, null, R.id.right_panel);
    }

    public void onEventMainThread(ViewSkuEvent event) {
        TMUserTrack.buttonClick("view sku");
        Bundle args = new Bundle();
        args.putInt("detail_buy_action_arg", event.skuAction);
        FragmentMgr.showSkuFragment(this, args, R.id.right_panel);
    }

    public void onEventMainThread(ViewRateEvent event) {
        TMUserTrack.buttonClick("view rating");
        FragmentMgr.showRateFragment(this, null, R.id.right_panel);
    }

    public void onEventMainThread(EnterShopEvent event) {
        TMUserTrack.buttonClick("enter shop");
        NavigatorUtils.enterShop(this, event.shopId);
    }

    public void onEventMainThread(ViewBidListEvent event) {
        TMUserTrack.buttonClick("view buyer list");
        FragmentMgr.showBidListFragment(this, null, R.id.right_panel);
    }

    LoadingDialog loadingDialog;

    /**
     * Runs for the first load and for each area reload. The loading dialog exists only on the
     * first load.
     */
    public void onEventMainThread(DetailLoadedEvent event) {
        detailModel = new DetailModel(event, null);
        if (loadingDialog != null) {
            loadingDialog.dismissImmediately();
            loadingDialog = null;
        }

        collectionBiz.checkItem(detailModel.getItemId());

        // Clearing first keeps the new model as the only sticky event, so panels created later
        // receive the current detail rather than an older one.
        getMessageBus().removeAllStickyEvents();
        getMessageBus().postSticky(detailModel);
        // On an area reload the flag is cleared and showDetail is skipped, so the existing
        // fragments stay in place.
        if (!areaChanging) {
            showDetail();
        } else {
            areaChanging = false;
        }
    }

    /**
     * Uses the current model's item id, so a first DetailLoadedEvent must have arrived before this
     * handler runs.
     */
    public void onEventMainThread(AreaChangedEvent event) {
        areaChanging = true;
        detailBiz.requestDetail(DetailHelper.buildDetailOptions(detailModel.getItemId(), event.areaId));
    }


    /**
     * Flips the local state instead of reading it from the response. It therefore relies on each
     * add or delete response matching exactly one toggle from onOptionsItemSelected.
     */
    public void onEventMainThread(ComTaobaoClientFavoriteManageResponseData responseData) {
        collected = !collected;
        blurDecorView();

        Toast.makeText(this, collected ? R.string.tips_item_collected: R.string.tips_collected_item_deleted , Toast.LENGTH_SHORT).show();
    }

    public void onEventMainThread(MtopFavoriteCheckUserCollectResponseData responseData) {
        this.collected = responseData.isCollect;
        blurDecorView();
    }

    public void onEventMainThread(ErrorEvent errorEvent) {
        Toast.makeText(this, errorEvent.getThrowable().getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * A collected item gets the filled icon and bold text; otherwise the outline icon and normal
     * text are used.
     */
    private void blurDecorView() {
        collectMenuItem.setMenuIcon(collected ? R.string.iconfont_shoucangfill : R.string.iconfont_shoucang2);
        collectMenuItem.setMenuTextTypeface(null, collected ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Ends the "load" process begun in onCreate on both the web path and the native path.
     */
    private void showDetail() {
        setTitle(detailModel.getItemTitle());

        if (!showTmallWebDetail()){
            FragmentMgr.showDescFragment(this, null, R.id.item_description);
            FragmentMgr.showDetailFragment(this, null, R.id.right_panel);
        }

        //标记结束首屏渲染和页面切换
        TMPerformanceTrack.popProcess(65172, "Page_Detail", "load", null);
    }

    /**
     * Returns true only when a web page was placed in webview_content. A false result leaves the
     * native fragments to be shown instead.
     */
    private boolean showTmallWebDetail(){
        if(!detailModel.isTmallShop()) {
            return false;
        }
        String url = detailModel.getDegradedUrl();
        // The item URL is used only when there is no degraded URL and DetailHelper reports the
        // model as degraded.
        if (TextUtils.isEmpty(url) && DetailHelper.isDegraded(detailModel)) {
            url = detailModel.getItemUrl();
        }

        if (url == null) {
            return false;
        }

        Uri uri = Uri.parse(url);
        Uri.Builder uriBuilder = uri.buildUpon();
        // Adds hybrid=true to the existing query, so a URL ending in ?id=1 becomes
        // ?id=1&hybrid=true.
        uriBuilder.appendQueryParameter("hybrid", "true");
        url = uriBuilder.toString();

        // The item id and the final URL go to TMUrlFilter before the page is loaded.
        TMUrlFilter.excludeItem(detailModel.getItemId(), url);

        webFragment = WebFragment.newInstance(url, null);
        findViewById(R.id.webview_content).setVisibility(View.VISIBLE);
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.webview_content, webFragment);
        fragmentTransaction.commit();
        return true;
    }

    private String getItemIdFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        // Starts empty, so a non-matching intent returns "" and the caller finishes the activity.
        String itemId = "";
        if (NavigatorUtils.isPageUrlMatch(data, "itemDetail") || NavigatorUtils.isPageUrlMatch(data, "itemWapGraphicDetail")) {
            Map<String, String> metaInfo = NavigatorUtils.getMetaInfo(data);
            // A needLogin value of exactly "1" starts a login, but the id is still returned
            // without waiting for it.
            if (metaInfo.containsKey("needLogin") && "1".equals(metaInfo.get("needLogin"))) {
                TMLoginProxy.login(true);
            }
            itemId = NavigatorUtils.getQueryParameter(data, "itemId");
        }
        return itemId;
    }

    private boolean skipResume;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_wangxin:
                // Does nothing when DetailHelper finds no seller. Otherwise it hands LoginManager
                // a runnable that opens a chat using the seller's nick and the item id.
                if (DetailHelper.hasSeller(detailModel)) {

                    LoginManager.getInstance().login(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(NavigatorUtils.createIntent(DetailActivity.this, "wxsession", ParamMap.of(
                                    "sellerName", detailModel.getRawDetailData().seller.nick,
                                    "itemId", detailModel.getItemId()))
                            );
                        }
                    });
                }
                break;
            case R.id.action_collect_item:
                // The runnable is handed to LoginManager. When it runs, it chooses delete or add
                // from the current collected flag.
                LoginManager.getInstance().login(new Runnable() {
                    @Override
                    public void run() {
                        if (collected) {
                            collectionBiz.delFavItem(detailModel.getItemId());
                        } else {
                            collectionBiz.addFavItem(detailModel.getItemId());
                        }
                    }
                });
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Closes the loading dialog at once so it is not left over the finishing activity.
        if (loadingDialog != null) {
            loadingDialog.dismissImmediately();
            loadingDialog = null;
        }
        // The web fragment may consume back itself. The activity handles back only when there is
        // no web fragment or it declines.
        if (webFragment == null || !webFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public int getBaseMenuRes() {
        return R.menu.menu_detail;
    }
}
