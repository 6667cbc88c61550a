/*
 * Shows the home page as a pull-to-refresh list of floors and drives its lazily loaded sections
 * and banner rotation. onAttach builds the adapter around floorList and creates the request
 * objects, and onCreateView wires up the list and requests the floor list. The CompositeHomeData
 * handler then rebuilds floorList, resets all paging state, installs the scroll listener and
 * starts auto-run. Scrolling near the end requests the day-surprise section once and then pages
 * recommended items. The *Requested flags allow one request of each kind at a time, and the error
 * handler rolls them back. BannerRunHandler advances visible banner and temai galleries every four
 * seconds while the fragment is resumed.
 */
package com.tmall.mobile.pad.ui.home.content;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.perftrack.TMPerformanceTrack;
import com.tmall.mobile.pad.ui.TMBaseFragment;
import com.tmall.mobile.pad.ui.home.biz.ContentBiz;
import com.tmall.mobile.pad.ui.home.biz.GetServerTimeStampBiz;
import com.tmall.mobile.pad.ui.home.events.CompositeHomeData;
import com.tmall.mobile.pad.ui.home.events.CompositeSuperBrand;
import com.tmall.mobile.pad.ui.home.events.FloorListAppIdsEvent;
import com.tmall.mobile.pad.ui.home.events.HomeBannerAutoRunEvent;
import com.tmall.mobile.pad.ui.home.events.HomeContentMoveUpEvent;
import com.tmall.mobile.pad.ui.home.events.HotMarketList;
import com.tmall.mobile.pad.ui.home.events.RecommendedItemList;
import com.tmall.mobile.pad.ui.home.events.RefreshEvent;
import com.tmall.mobile.pad.ui.home.events.ShowMoveTopButton;
import com.tmall.mobile.pad.ui.home.events.TemaiData;
import com.tmall.mobile.pad.ui.home.events.TodayTopicList;
import com.tmall.mobile.pad.ui.home.view.ChronometerView;
import com.tmall.mobile.pad.ui.home.view.LeftLockGallery;
import com.tmall.mobile.pad.ui.home.view.TimeStampManager;
import com.tmall.mobile.pad.utils.TMMetrics;
import com.tmall.mobile.pad.utils.ViewHelper;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import cyvolor.mtop.common.getTimestamp.MtopCommonGetTimestampResponseData;

import unnamed.ErrorEvent;

public class ContentFragment extends TMBaseFragment implements SwipeRefreshLayout.OnRefreshListener
        ,AbsListView.RecyclerListener {
    private static final String TAG = ContentFragment.class.getSimpleName();
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    private ContentAdapter adapter;
    private ContentBiz contentBiz;
    private GetServerTimeStampBiz serverTimeBiz;
    /**
     * The same list instance is handed to the adapter in onAttach and is cleared and refilled in
     * place on each home-data load.
     */
    private List<JSONObject> floorList = new LinkedList<JSONObject>();
    /**
     * True only when the floor list contains a daysurprise template. That floor is not added to
     * floorList; it is loaded at the end of scrolling, before any recommended items.
     */
    boolean hasDaySurprise = false;
    /**
     * Set while a day-surprise request is outstanding. It is cleared by the response, by any error
     * event and by a new home-data load.
     */
    private boolean daySurpriseRequested = false;
    boolean daySurpriseLoaded = false;
    private boolean hasRecommendedItem = false;
    /**
     * The page to request next. It starts at 1, goes up after each request and goes back down when
     * an error arrives while a recommended request is outstanding.
     */
    private int recommendedPage = 1;
    private int pageSize = 10;
    private boolean recommendedRequested = false;
    /**
     * Taken from the hasMore flag of the latest recommended response. Once it is false,
     * fetchRecommendedItem stops until the next home-data load resets it.
     */
    private boolean hasMoreRecommended = true;

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * constructs the fragment. It exists before any view is created, which lets onResume and
     * onRefresh use it right away.
     */
    private BannerRunHandler bannerHandler = new BannerRunHandler();

    public void onEventMainThread(HomeContentMoveUpEvent event) {
        // The event can arrive before onCreateView or after the view is gone, so the null check
        // avoids a crash in those cases.
        if(listView!=null){
            listView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        adapter = new ContentAdapter(getActivity(), floorList);
        contentBiz = new ContentBiz(messageBus);
        serverTimeBiz = new GetServerTimeStampBiz(messageBus);
    }

    @Override
    public void onDetach() {
        // Cancelling pending requests and clearing the field means work that is still queued sees
        // a null contentBiz, as the delayed runnable in onRefresh checks.
        if (contentBiz != null) {
            contentBiz.cancelAll();;
            contentBiz = null;
        }
        if (serverTimeBiz != null){
            serverTimeBiz.cancel();
            serverTimeBiz = null;
        }

        adapter = null;

        super.onDetach();
    }

    /**
     * getAdapter() includes the header row in its count, and getChildAt only returns rows that are
     * on screen, so off-screen indexes yield null and are skipped. Each row is wrapped in its own
     * try so one failing row does not stop the others.
     */
    private void updateTemaiGalleries(boolean force) {
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            try {
                View view = listView.getChildAt(i);
                if (view != null) {
                    if (view.getId() == R.id.home_floor_temai_container) {
                        LeftLockGallery ttGallery = (LeftLockGallery) view
                                .findViewById(R.id.gallery);
                        if (ttGallery != null) {
                            updateTemaiGallery(ttGallery, force);
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    /**
     * With force, the temai adapter is notified so its cells rebind. Without it, the
     * ChronometerView timer in each gallery child is destroyed instead.
     */
    private void updateTemaiGallery(LeftLockGallery ttGallery, boolean force) {
        if (force) {
            TemaiBannerAdapter tba = (TemaiBannerAdapter) ttGallery
                    .getAdapter();
            if (tba != null) {
                tba.notifyDataSetChanged();
            }
        } else {
            for (int j = 0; j < ttGallery.getChildCount(); j++) {
                ChronometerView chr = (ChronometerView) ViewHelper.findViewById(
                        ttGallery.getChildAt(j), R.id.timer_text);
                if (chr != null) {
                    chr.destroy();
                }
            }
        }
    }

    /**
     * Message 1000 is the auto-run tick. The list is held through a WeakReference, so a tick still
     * in the queue does not keep the ListView reachable.
     */
    static class BannerRunHandler extends Handler {
        private WeakReference<ListView> homeListRef;

        private BannerRunHandler() {
        }

        /**
         * Called after each home-data load, so ticks always act on the current list.
         */
        public void setHomeListView(ListView homeList) {
            this.homeListRef = new WeakReference<>(homeList);
        }

        /**
         * Removes only pending ticks. Temai advances already posted with postDelayed still run.
         */
        protected void stopAutoRun() {
            this.removeMessages(1000);
        }

        protected void startAutoRun() {
            // The guard keeps at most one tick queued, so repeated starts from onResume, events
            // and data loads do not speed up rotation.
            if (!this.hasMessages(1000)) {
                this.sendEmptyMessageDelayed(1000, 4000);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    // With no list bound or no rows yet, the tick ends without rescheduling, and
                    // rotation resumes only on the next startAutoRun.
                    if (this.homeListRef == null) {
                        break;
                    }
                    ListView homeList = this.homeListRef.get();
                    if (homeList == null || homeList.getChildAt(0) == null) {
                        break;
                    }
                    int homeListVisibleHeight = homeList.getHeight();
                    // If the first row is taller than the list, for example 900 px against 800 px,
                    // nothing advances this tick but the next tick is still scheduled.
                    if (homeList.getChildAt(0).getHeight() > homeListVisibleHeight) {
                        startAutoRun();
                        break;
                    }
                    for (int i = 0; i < homeList.getAdapter().getCount(); i++) {
                        try {
                            View view = homeList.getChildAt(i);
                            if (view != null) {
                                if (view instanceof BannerView){
                                    Gallery bannerGallery = (Gallery) view
                                            .findViewById(R.id.home_floor_carousel);
                                    if (bannerGallery == null) {
                                        continue;
                                    }
                                    int selection = bannerGallery
                                            .getSelectedItemPosition();
                                    int count = bannerGallery.getCount();
                                    // At or past the last position the gallery jumps back to
                                    // position 1 with animation. Otherwise a simulated right D-pad
                                    // press moves it forward one item.
                                    if (selection >= count - 1) {
                                        bannerGallery.setSelection(1, true);
                                    } else {
                                        bannerGallery.onKeyDown(
                                                KeyEvent.KEYCODE_DPAD_RIGHT,
                                                null);
                                    }
                                }
                                if (view.getId() == R.id.home_floor_temai_container) {
                                    LeftLockGallery ttGallery = (LeftLockGallery) view
                                            .findViewById(R.id.gallery);
                                    if (ttGallery != null) {
                                        final int selection = ttGallery
                                                .getSelectedItemPosition();
                                        final int count = ttGallery.getCount();
                                        final LeftLockGallery finalTTGallery = ttGallery;
                                        // Temai galleries advance 2 seconds after the banner. The
                                        // selection and count are captured now, so the wrap
                                        // decision uses the values from this tick.
                                        postDelayed(new Runnable() {
                                            public void run() {
                                                if (selection >= count - 1) {
                                                    finalTTGallery
                                                            .setSelection(1,
                                                                    true);
                                                } else {
                                                    finalTTGallery
                                                            .onKeyDown(
                                                                    KeyEvent.KEYCODE_DPAD_RIGHT,
                                                                    null);
                                                }
                                            }
                                        }, 2000);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage(), e);
                        }
                    }
                    // Schedules the next tick 4 seconds from now.
                    startAutoRun();
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_home_content,container, false);

        refreshLayout = (SwipeRefreshLayout) ViewHelper.findViewById(fragmentView, R.id.home_list_pulltorefresh);
        refreshLayout.setOnRefreshListener(this);
        int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        // The spinner travels from the toolbar height minus 40 dp to that point plus 64 dp. For
        // example, with a 112 px toolbar and dp2px giving 80 and 128, it moves from 32 to 160.
        refreshLayout.setProgressViewOffset(false, toolbarHeight - TMMetrics.dp2px(getActivity(), 40.0F), toolbarHeight -TMMetrics.dp2px(getActivity(), 40.0F) + TMMetrics.dp2px(getActivity(), 64.0F));
        listView = (ListView) ViewHelper.findViewById(fragmentView, R.id.home_list);
        // A white spacer row as tall as the toolbar pads the top of the list. It is added before
        // setAdapter, which older platform versions require for header views.
        View listViewHeader = new View(getActivity());
        listViewHeader.setBackgroundColor(getResources().getColor(android.R.color.white));
        listViewHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.toolbar_height)));
        listView.addHeaderView(listViewHeader);
        listView.setEmptyView(ViewHelper.findViewById(fragmentView, R.id.empty_view));
        listView.setAdapter(adapter);
        listView.setRecyclerListener(this);

        startLoading();
        return fragmentView;
    }

    @Override
    public void onRefresh() {
        // The reload waits 100 ms and checks contentBiz, because the fragment may detach in
        // between. RefreshEvent is posted at once regardless.
        bannerHandler.postDelayed(new Runnable() {
            @Override public void run() {
                if (contentBiz != null) {
                    loadFloors();
                }
            }
        }, 100);
        if(messageBus != null) messageBus.post(new RefreshEvent());
    }

    public void startLoading() {
        loadFloors();
    }

    final void loadFloors() {
        // Starts the RequestTime measurement that the CompositeHomeData handler pops.
        TMPerformanceTrack.pushProcess(21028, "Page_Home", "RequestTime", null);
        contentBiz.fetchFloorList();
    }

    public void fetchDaySurprise() {
        // The flag ensures only one day-surprise request is outstanding.
        if (contentBiz != null && !daySurpriseRequested) {
            daySurpriseRequested = true;
            contentBiz.fetchTodayTopic(50, 1);
        }
    }

    public void fetchRecommendedItem() {
        // Requires a recommenditem floor, more pages and no outstanding request. The page number
        // is raised after sending, so the first call requests page 1 and leaves 2.
        if (contentBiz != null && hasRecommendedItem && hasMoreRecommended && !recommendedRequested) {
            recommendedRequested = true;
            contentBiz.fetchRecommendedItem(pageSize, recommendedPage);
            recommendedPage++;
        }
    }

    public void onEvent(FloorListAppIdsEvent frmEvent) {
        // Passes the app ids and floor list from the event straight to contentBiz to fetch the
        // combined home data.
        contentBiz.fetchHomeData(frmEvent.appIds, frmEvent.floorList);
    }

    public void onEventMainThread(TodayTopicList todayListEvent) {
        // Marking the section loaded sends later end-of-list scrolls to recommended items instead.
        daySurpriseLoaded = true;
        daySurpriseRequested = false;
        adapter.addListData(todayListEvent.data);
    }

    public void onEventMainThread(HotMarketList hotMarketEvent) {
        adapter.addHotMarket(hotMarketEvent.data);
    }

    public void onEventMainThread(RecommendedItemList recommendedItemEvent) {
        recommendedRequested = false;
        // A false value here stops further paging until the floor list is reloaded.
        hasMoreRecommended = recommendedItemEvent.hasMore;
        adapter.addListData(recommendedItemEvent.data);
    }

    public void onEventMainThread(CompositeHomeData homeData) {
        TMPerformanceTrack.popProcess(21028, "Page_Home", "RequestTime", null);
        // A new floor list starts paging from scratch, so every section flag and the page counter
        // go back to their initial values.
        hasDaySurprise = false;
        daySurpriseRequested = false;
        daySurpriseLoaded = false;
        hasRecommendedItem = false;
        recommendedPage = 1;
        recommendedRequested = false;
        hasMoreRecommended = true;
        floorList.clear();
        try {
            int floorCnt = homeData.floorList.size();
            for (int i = 0; i < floorCnt; i++) {
                JSONObject floorInfo = homeData.floorList.getJSONObject(i);
                // Template names are compared in lower case. daysurprise and recommenditem floors
                // only set flags for loading on scroll, while every other template gets its data
                // from homeData.data by aid and becomes a row.
                String floorType = floorInfo.getString("template");
                String floorAppId = floorInfo.getString("aid");
                Log.e(TAG, floorType);
                if (floorType.toLowerCase().equals("daysurprise")) {
                    hasDaySurprise = true;
                } else if (floorType.toLowerCase().equals("recommenditem")) {
                    hasRecommendedItem = true;
                    if (!TextUtils.isEmpty(floorAppId)) {
                        // An empty aid leaves the recommended-item app id on contentBiz unchanged.
                        contentBiz.setRecommendedItemAppId(floorAppId);
                    }
                } else {
                    if(floorType.toLowerCase().equals("hotmarket")){
                        contentBiz.fetchHotMarket();
                    }
                    if(floorType.toLowerCase().equals("superbrand")) {
                        contentBiz.fetchSuperBrand();
                    }
                    if(floorType.toLowerCase().equals("temai")) {
                        contentBiz.fetchTemai();
                    }
                    // The template is copied into the floor's data object so the adapter can tell
                    // the floor types apart.
                    JSONObject floorData = homeData.data.getJSONObject(floorAppId);
                    floorData.put("template", floorType);
                    floorList.add(floorData);
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop. Floors added before the failure are still shown, and a
            // network-error toast appears.
            Log.e(TAG, e.getMessage(), e);
            Toast.makeText(getActivity(), R.string.home_network_error,
                    Toast.LENGTH_LONG).show();
        }
        adapter.setListData(floorList);
        // A new listener replaces the previous one on every load, so its closures always read the
        // current flags.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(null != messageBus){
                    // The move-to-top button shows once the first visible and visible counts add
                    // up to more than 6, for example 3 + 4 = 7.
                    if(firstVisibleItem + visibleItemCount > 6){
                        messageBus.post(new ShowMoveTopButton(true));
                    }else{
                        messageBus.post(new ShowMoveTopButton(false));
                    }
                }
                // Triggers within two rows of the end. For example, with 20 total, 15 first and 3
                // visible, 18 >= 18 loads more.
                if (firstVisibleItem + visibleItemCount >= totalItemCount - 2) {
                    if (hasDaySurprise) {
                        if (!daySurpriseLoaded) {
                            fetchDaySurprise();
                        } else {
                            fetchRecommendedItem();
                        }
                    } else {
                        fetchRecommendedItem();
                    }
                }
            }
        });
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Binds the freshly populated list before starting rotation, so the first tick, 4 seconds
        // later, finds the rows.
        bannerHandler.setHomeListView(listView);
        bannerHandler.startAutoRun();
        TMPerformanceTrack.popProcess(21028, "Page_Home", "load", "0");
    }

    public void onEventMainThread(ErrorEvent failEvent) {
        Log.d(TAG, failEvent.getThrowable().getMessage(), failEvent.getThrowable());
        // A failed request clears the in-flight flags so scrolling can request the same page again.
        daySurpriseRequested = false;
        // The page is stepped back only when a recommended request was outstanding. For example,
        // requesting page 3 leaves 4, and the error returns it to 3 so the same page is asked for
        // again.
        if (recommendedRequested) {
            recommendedRequested = false;
            recommendedPage--;
        }
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        Toast.makeText(getActivity(), R.string.home_network_error,
                Toast.LENGTH_LONG).show();
    }

    public void onEventMainThread(HomeBannerAutoRunEvent homeAutoRunEvent) {
        // Lets other components pause and resume rotation without touching the handler directly.
        if (homeAutoRunEvent.isStop()) {
            bannerHandler.stopAutoRun();
        } else {
            bannerHandler.startAutoRun();
        }
    }

    public void onEventMainThread(CompositeSuperBrand compositeSuperBrand) {
        if (compositeSuperBrand != null) {
            adapter.setSuperBrandData(compositeSuperBrand);
        }
    }

    public void onEventMainThread(MtopCommonGetTimestampResponseData timeStamp){
        // An empty timestamp is ignored. A non-numeric one makes parseLong throw.
        if(timeStamp!=null && !TextUtils.isEmpty(timeStamp.t)){
            TimeStampManager.instance().setSererTime(Long.parseLong(timeStamp.t));
        }
    }

    public void onEventMainThread(TemaiData temaiData){
        // An empty temai list is ignored, which keeps whatever data the adapter already has.
        if(temaiData==null || temaiData.list.size() == 0){
            return;
        }
        adapter.setTemaiData(temaiData.list);
        Log.d(TAG, "" + temaiData.list.size());
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        if (view instanceof BannerView) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming restarts rotation, refreshes the server time and rebinds the temai galleries so
        // their cells are redrawn.
        bannerHandler.startAutoRun();
        serverTimeBiz.fetchTime();
        updateTemaiGalleries(true);
    }

    @Override
    public void onPause() {
        // Pausing stops rotation ticks and calls restore on the shared TimeStampManager.
        bannerHandler.stopAutoRun();
        TimeStampManager.instance().restore();
        super.onPause();
    }

}
