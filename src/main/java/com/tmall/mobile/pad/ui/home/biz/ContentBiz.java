/*
 * Builds request URLs for the home screen's recommendation endpoints and passes each one to
 * sendJSONRequest, along with a processor that turns the parsed JSON body into a typed holder
 * object. fetchFloorList returns the floor app ids and the raw floor array. fetchHomeData takes
 * those same two values back from the caller and requests every id in one call, so floors are
 * listed first and their data fetched second. recommendedItemAppId is static, so
 * setRecommendedItemAppId changes it for every instance.
 */
package com.tmall.mobile.pad.ui.home.biz;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tmall.mobile.pad.common.TMDeviceIDManager;
import com.tmall.mobile.pad.common.base.Joiner;
import com.tmall.mobile.pad.common.business.HttpExBiz;
import com.tmall.mobile.pad.common.configs.ConfigCenter;
import com.tmall.mobile.pad.common.configs.ConfigEnv;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.ui.home.content.HomeUtil;
import com.tmall.mobile.pad.ui.home.datatype.TemaiModel;
import com.tmall.mobile.pad.ui.home.events.CompositeHomeData;
import com.tmall.mobile.pad.ui.home.events.CompositeSuperBrand;
import com.tmall.mobile.pad.ui.home.events.FloorListAppIdsEvent;
import com.tmall.mobile.pad.ui.home.events.HotMarketList;
import com.tmall.mobile.pad.ui.home.events.RecommendedItemList;
import com.tmall.mobile.pad.ui.home.events.TemaiData;
import com.tmall.mobile.pad.ui.home.events.TodayTopicList;

import java.util.List;

import unnamed.NetworkCallback.FinishListener;
import unnamed.NetworkEvent.FinishEvent;
import unnamed.ErrorEvent;
import de.greenrobot.event.EventBus;

public class ContentBiz extends HttpExBiz {
	static final String TAG = ContentBiz.class.getSimpleName();
	/**
	 * Chosen once, when the class loads: the online environment gets the first id and any other
	 * environment gets the second. A later environment switch does not change it.
	 */
	static final String APP_ID = ConfigCenter.envConfigs.type() == ConfigEnv.ENV_ONLINE ? "2014121701" : "201505250";
	/**
	 * Static field, shared by every ContentBiz and read by fetchRecommendedItem each time it
	 * builds a URL.
	 */
	private static String recommendedItemAppId = "2015070111";
	public ContentBiz(EventBus eventBus){
		super(eventBus);

	}

	public ContentBiz(){

	}

	public void setRecommendedItemAppId(String appId){
		recommendedItemAppId = appId;
	}

	/* 请求 占位楼层 */
	public void fetchFloorList() {

		String url= ConfigCenter.serverUrl() + "/http/recommend2.htm?appId=" + APP_ID + "&" + commonParams();

        Log.d(TAG, "fetchFloorList url = " + url);


        sendJSONRequest(url, new JSONProcessor<Object>() {

			@Override
			public Object process(JSONObject json) {
				FloorListAppIdsEvent event = null;
				try{
					// The response is keyed by the requested app id, and each element of its
					// "data" array must carry an "aid". A missing key or a wrong type throws here
					// and is handled by the catch below.
					JSONArray floorsJson = json.getJSONObject(APP_ID).getJSONArray("data");
					event = new FloorListAppIdsEvent();
					for (int i = 0, n = floorsJson.size(); i < n; ++i) {
						JSONObject floorJson = floorsJson.getJSONObject(i);
						event.appIds.add(floorJson.getString("aid"));
					}
					event.floorList = floorsJson;

				}catch(Exception e) {
					// On any exception an ErrorEvent is posted on the bus and null is returned, so
					// an event with only some of the ids filled in is thrown away.
					eventBus.post(new ErrorEvent(e));
					event = null;
				}
				return event;
			}

		}, new FinishListener() {

			@Override
			public void onFinished(FinishEvent event, Object context) {
				Log.d(TAG, "fetchFloorList res.length = " +event.getStatisticData().responseBodySize);

			}
		});

	}

	/**
	 * 请求 楼层数据 packaged in CompositeHomeData
	 * */
	public void fetchHomeData(final List<String> appIds, final JSONArray floorList){
		// The ids are joined with commas into a single appId parameter. For example, ["a","b"]
		// gives appId=a,b.
		String url= ConfigCenter.serverUrl() + "/http/recommend2.htm?appId=" + Joiner.on(",").join(appIds).toString() + "&" + commonParams();
        Log.d(TAG, "fetchFloorList url = " + url);

		sendJSONRequest(url, new JSONProcessor<Object>() {
			@Override
			public Object process(JSONObject data) {
				CompositeHomeData homeData = new CompositeHomeData();
				homeData.appIds = appIds;
				homeData.floorList = floorList;
				homeData.data = data;
				return homeData;
			}
		}, null);
	}


	/**
	 * 请求 today topic data
	 */
	public void fetchTodayTopic(final int len, final int page){
		// The len argument becomes pageSize. This URL does not include commonParams().
		String url=ConfigCenter.serverUrl() + "/http/open.json?cmd=getTopics&businessName=tmallchaoliujie&dataName=topics&_=1408950325371&pageSize="+len+"&page="+page;
        Log.d(TAG, "fetchTodayTopic url= " + url);

		sendJSONRequest(url, new JSONProcessor<Object>() {

			@Override
			public Object process(JSONObject data) {

				TodayTopicList todayTopics = null;
				// A list is built only when the response reports success; otherwise null is
				// returned.
				if(data != null && data.getBoolean("success")){
					JSONObject templateDataJsonObject = data.getJSONObject("data");
					todayTopics = new TodayTopicList();
					templateDataJsonObject.put("template", "daysurprise");
					todayTopics.data = templateDataJsonObject;

					JSONArray topicsJsonArray = templateDataJsonObject.getJSONArray("topics");
					for (int i = 0, n = topicsJsonArray.size(); i < n; ++i) {
						JSONObject topicJsonObject = topicsJsonArray.getJSONObject(i);
						// Each topic gets a detail link built from its topicContentId. For
						// example, topicContentId 42 gives .../topicToday/index.html?id=42.
						topicJsonObject.put("link",  ConfigCenter.serverUrl() + "/app/padtpl/topicToday/index.html?id="+topicJsonObject.getString("topicContentId"));
					}

					// The same array object is moved under "data" and "topics" is then removed, so
					// the links added above are kept and consumers read the list from "data".
					templateDataJsonObject.put("data", topicsJsonArray);
					templateDataJsonObject.put("topicPage", page);
					templateDataJsonObject.remove("topics");
					todayTopics.hasMore = templateDataJsonObject.getBoolean("hasNext");
					// count holds the page number, not the number of topics.
					todayTopics.count = page;
				}

				return todayTopics;
			}
		}, null);
	}



	public void fetchRecommendedItem(final int len, final int page){

		String deviceId = TMDeviceIDManager.getDeviceId();
		// without a device id a random utdid is sent instead
		String utdidStr = deviceId != null? "&utdid=" + deviceId : "&utdid=" + HomeUtil.getRandomString(10);

		String userId = TMLoginProxy.getUserId();
		// When no user id is available, the userId parameter is left out entirely.
		String uidStr = userId == null? "" : "&userId=" + userId;
		// For example, len 20 and page 1 give pageSize=20&page=1, followed by the utdid and any
		// userId.
		String url = ConfigCenter.serverUrl() + "/http/recommend.htm?appId="+recommendedItemAppId+"&pageSize="+len+"&page="+page+utdidStr+uidStr+"&"+commonParams();
		Log.d(TAG, "fetchRecommendedItem url = " + url);

		sendJSONRequest(url, new JSONProcessor<Object>() {

			@Override
			public Object process(JSONObject data) {

				if (data==null) return null;
				// Page 1 is tagged with the header template and every later page with the plain
				// one. For example, page 2 gives "recommendeditem".
				data.put("template", 1==page?"recommendeditemwithheader":"recommendeditem");
				RecommendedItemList recommendedItems = new RecommendedItemList();
				recommendedItems.data = data;
				// hasMore is read from the response and tells the caller whether another page can
				// be requested.
				recommendedItems.hasMore = data.getBoolean("hasMore");
				recommendedItems.count = page;

				return recommendedItems;
			}
		}, new FinishListener() {

			@Override
			public void onFinished(FinishEvent event, Object context) {
				Log.d(TAG, "fetchRecommendedItem res.length = " +event.getStatisticData().responseBodySize);

			}
		});

	}

    // 火拍
	public void fetchHotMarket(){

		String url = ConfigCenter.serverUrl() + "/http/recommend.htm?appId=201505121439&"+commonParams();
		Log.d(TAG, "fetchHotMarket url = " + url);

		sendJSONRequest(url, new JSONProcessor<Object>() {

			@Override
			public Object process(JSONObject data) {

				// A null body produces no result object.
				if (data==null) return null;
				data.put("template", "hotmarket");
				HotMarketList recommendedItems = new HotMarketList();
				recommendedItems.data = data;

				return recommendedItems;
			}
		}, new FinishListener() {

			@Override
			public void onFinished(FinishEvent event, Object context) {
				Log.d(TAG, "fetchHotMarket res.length = " +event.getStatisticData().responseBodySize);

			}
		});

	}
	
	
    // 请求超级品牌
	public void fetchSuperBrand(){
		final String brands_appId = "05011";
		final String banner_appId = "201505051520";
		final String items_appId = "201506173";
		// All three ids are requested in one call, and the response holds one object per id.
		final String url = ConfigCenter.serverUrl() + "/http/recommend2.htm?appId=" + brands_appId +","  + banner_appId +","+ items_appId +"&"+commonParams();
		Log.d(TAG, "superBrand:" + url);

		sendJSONRequest(url, new JSONProcessor<Object>() {
			@Override
			public Object process(JSONObject data) {

				// Each of the three objects must be present with a "data" array. Unlike
				// fetchFloorList, no exception is caught here.
				JSONObject brands_data = data.getJSONObject(brands_appId);

				JSONObject banner_data = data.getJSONObject(banner_appId);
				JSONObject items_data = data.getJSONObject(items_appId);

				CompositeSuperBrand compositeSuperBrand = new CompositeSuperBrand();
				compositeSuperBrand.brands = brands_data.getJSONArray("data");
				compositeSuperBrand.banners = banner_data.getJSONArray("data");
				compositeSuperBrand.items = items_data.getJSONArray("data");

				return compositeSuperBrand;
			}
		}, null);
	}




	// 天天特卖
	public void fetchTemai(){
		final String temai_appId = "03590";
		String url = ConfigCenter.serverUrl() + "/http/recommend2.htm?appId=" + temai_appId   +"&"+commonParams();
		Log.d(TAG, "temai_url:" + url);

		sendJSONRequest(url, new JSONProcessor<Object>() {
			@Override
			public Object process(JSONObject data) {

				JSONObject temaiObject = data.getJSONObject(temai_appId);

				// The same entry is read again as a string, and only that string decides whether a
				// result is built.
				String temai_appId_string = data.getString(temai_appId);
				TemaiData compositeBanner = null;
				// An empty or missing entry returns null. Otherwise the result carries the entry's
				// "list" array.
				if (!TextUtils.isEmpty(temai_appId_string)){
					TemaiModel temaiModel = JSON.parseObject(temai_appId_string, TemaiModel.class);
					JSONArray list = temaiObject.getJSONArray("list");

					compositeBanner = new TemaiData();
					compositeBanner.list = list;

				}

				return compositeBanner;
			}
		}, null);
	}

	/**
	 * Query suffix appended to every URL in this class except the one in fetchTodayTopic.
	 */
	private static String commonParams() {
		return "platform=apad&version=2.5.1";
	}

}
