/*
 * Builds the rows of the home page list, one per floor, where each row comes from a JSON object
 * whose "template" string picks a builder. getView lowercases the template and sends it to one of
 * the create*View methods. Each of these checks the floor with HomeUtil.checkData, then either
 * inflates a new row or reuses a recycled one through the ViewHolderHelper kept in its tag, and
 * binds the floor data to it. Floors that fail their checks, and unknown templates, become
 * placeholder views tagged with emptyTag. isEmptyView treats those placeholders, and null, as not
 * reusable. The banner, special-sale and super-brand floors also read state set from outside
 * (homeBannerList, temaiData, superBrandData). Their setters call notifyDataSetChanged so the rows
 * are rebuilt. Grid floors share one builder, createGridViewWithLimit.
 */
package com.tmall.mobile.pad.ui.home.content;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.configs.ConfigCenter;
import com.tmall.mobile.pad.common.images.LazyImageLoader;
import com.tmall.mobile.pad.common.usertrack.TMUserTrack;
import com.tmall.mobile.pad.ui.TMActivity;
import com.tmall.mobile.pad.ui.home.events.CompositeSuperBrand;
import com.tmall.mobile.pad.ui.home.events.HomeBannerAutoRunEvent;
import com.tmall.mobile.pad.ui.home.view.LeftLockGallery;
import com.tmall.mobile.pad.utils.ViewHelper;
import com.tmall.mobile.pad.utils.ViewHolderHelper;
import com.tmall.mobile.pad.widget.CirclePageIndicator;
import com.tmall.mobile.pad.widget.GapDivideLayout;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

import com.facebook.common.internal.Lists;
import unnamed.ItemViewHolder;
import unnamed.ItemLayoutAdapter;

/**
 * 首页底边模板数据Adapter
 */
public class ContentAdapter extends BaseAdapter {

	private static final String LOG_TAG = ContentAdapter.class.getSimpleName();

	/**
	 * The position of each name in this list is its view type id as returned by getItemViewType,
	 * so reordering it changes the type ids. "empty" sits at index 0 to match the 0 returned for a
	 * missing template name. Names without a case in getView, such as "todaytopicwithoutheader",
	 * render as placeholders.
	 */
	public static final List<String> TEMPLATES = Collections.unmodifiableList(Lists.newArrayList(new String[] {
			"empty",
			"bannerfull", 
			"navigationfull", 
			"temai",
			"superbrand", 
			"oneimg", 
			"hotmarket", 
			"itemguide",
			"actcollect", 
			"daysurprise", 
			"todaytopicwithoutheader", 
			"market",
			"recommendeditem", 
			"recommendeditemwithheader" }));

	/**
	 * The constructor and setListData replace this with the caller's list by reference, and
	 * addListData then appends to that same list, so the caller's list must allow adding.
	 */
	private List<JSONObject> listData = Collections.emptyList();
	/**
	 * Marker set as the tag of every placeholder row; Object.equals compares identity, so only
	 * views tagged with this exact instance count as placeholders.
	 */
	private Object emptyTag = new Object();
	Context ctx;
	private LayoutInflater inflater;
	/**
	 * Shared between createBannerView and the HomeBannerAdapter built over it. It is cleared and
	 * refilled on every banner bind, so every banner row shows the data from the most recent bind.
	 */
	List<HomeFloorBannerModel> homeBannerList = new LinkedList<HomeFloorBannerModel>();

	// 图片宽度/屏幕宽度
	private static float SUPER_BRAND_WIDTH_RATIO = 0.25390625F;

	/**
	 * Screen size and density, used for converting dp values to pixels (for example 5 * density)
	 * and for sizing floors against the screen width.
	 */
	private DisplayMetrics displayMetrics;

	// ----store floor data----
	private CompositeSuperBrand superBrandData;
	/**
	 * Gallery data for the special-sale floor, set through setTemaiData. It is separate from the
	 * floor's own "data" array, which feeds the horizontal RecyclerView instead.
	 */
	JSONArray temaiData = new JSONArray();

	/**
	 * Keeps the passed list itself as listData and caches the inflater and display metrics used by
	 * every row builder.
	 */
	public ContentAdapter(Context ctx, List<JSONObject> data) {
		this.ctx = ctx;
		this.inflater = LayoutInflater.from(ctx);
		this.displayMetrics = ctx.getResources().getDisplayMetrics();
		this.listData = data;
	}

	/**
	 * 初始化界面数据
	 * 
	 * @param data
	 */
	public void setListData(List<JSONObject> data) {
		// Swaps in a new list reference and redraws all rows.
		this.listData = data;
		notifyDataSetChanged();
	}

	/**
	 * 增加界面数据
	 * 
	 * @param data
	 */
	public void addListData(List<JSONObject> data) {
		// Appends to the list currently held, then redraws.
		this.listData.addAll(data);
		notifyDataSetChanged();
	}

	public void addListData(JSONObject data) {
		this.listData.add(data);
		notifyDataSetChanged();
	}

	/**
	 * 添加更多hotmarket楼层数据
	 * 
	 * @param data
	 */
	public void addHotMarket(JSONObject data) {
		// Appends every entry of the argument's "data" array to the "data" array of the first
		// floor whose template matches "hotmarket" ignoring case. If the argument has no "data",
		// nothing is redrawn. If no hot market floor exists, nothing is appended, but the list is
		// still redrawn.
		JSONArray dataArray = data.getJSONArray("data");
		if (dataArray != null) {
			for (int i = 0; i < this.listData.size(); i++) {
				JSONObject item = this.listData.get(i);
				String template = item.getString("template");
				if (template != null && template.toLowerCase().equals("hotmarket")) {
					JSONArray hotMarketData = item.getJSONArray("data");
					for (int j = 0; j < dataArray.size(); j++) {
						hotMarketData.add(dataArray.get(j));
					}
					// Stops after the first hot market floor, so later ones are not extended.
					break;
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Stored and used on the next bind of a super brand row; redrawing forces that bind.
	 */
	public void setSuperBrandData(CompositeSuperBrand superBrandData) {
		this.superBrandData = superBrandData;
		notifyDataSetChanged();
	}

	public CompositeSuperBrand getSuperBrandData() {
		return this.superBrandData;
	}

	/**
	 * One slot per TEMPLATES entry plus one extra.
	 */
	@Override
	public int getViewTypeCount() {
		// 空也是一种类型。。。
		return TEMPLATES.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		JSONObject item = (JSONObject) this.getItem(position);
		String templateName = item.getString("template");
		// A missing or empty name maps to 0, the "empty" slot; otherwise the lowercased name's
		// index is used, e.g. "HotMarket" becomes "hotmarket" at index 6.
		return TextUtils.isEmpty(templateName) ? 0 : TEMPLATES.indexOf(templateName.toLowerCase());
	}

	@Override
	public int getCount() {
		return this.listData.isEmpty() ? 0 : this.listData.size();
	}

	@Override
	public Object getItem(int position) {
		return this.listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the list gets no stable ids from this adapter.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup container) {
		View v = null;

		final JSONObject item = (JSONObject) this.getItem(i);

		String template = item.getString("template");

		// A floor with no template name can't be matched, so it gets a placeholder row.
		if (TextUtils.isEmpty(template)) {
			// 模板名字未设置，非法模板
			v = createEmptyView(container);
		} else {

			// Lowercasing lets the server send any letter case; it matches the lowercasing in
			// getItemViewType, so the row built here and the recycled view type agree.
			template = template.toLowerCase();

			Log.d(LOG_TAG, "getVisew template = " + template + "| position = " + i);

			switch (template) {
			case "bannerfull":
				// 底部广告banner跑马灯style
				v = createBannerView(item, view, container);
				break;
			case "navigationfull":
				// 导航按钮
				v = createNavigationView(item, view, container);
				break;
			case "temai":
				// 特卖
				v = createTemaiView(item, view, container);
				break;
			case "superbrand":
				// 超级品牌
				v = createSuperBrandView(item, view, container);
				break;
			case "oneimg":
				// 广告图
				v = createBillboardView(item, view, container);
				break;
			case "market":
				// 精选市场
				v = createMarketView(item, view, container);
				break;
			case "hotmarket":
				// 热门市场
				v = createHotMarketView(item, view, container);
				break;
			case "itemguide":
				// 风向标
				v = createItemGuideView(item, view, container);
				break;
			case "actcollect":
				// 活动精选
				v = createActCollectView(item, view, container);
				break;
			case "daysurprise":
				v = createTopicView(item, view, container);
				break;
			case "recommendeditem": // 推荐臻品
				v = createRecommendedItemView(item, view, container, false);
				break;
			case "recommendeditemwithheader":
				v = createRecommendedItemView(item, view, container, true);
				break;
			// Reached by "empty", "todaytopicwithoutheader" and any name not in TEMPLATES.
			default:
				v = createEmptyView(container);
				break;
			}
		}

		return v;
	}

	/**
	 * 特色市场
	 * 
	 */
	private View createMarketView(JSONObject item, View view, ViewGroup container) {
		// 过滤空数据
		String check[] = { "title", "subtitle", "img", "link" };
		// Every grid cell needs all four keys; otherwise the whole floor becomes a placeholder.
		if (!HomeUtil.checkData(item, check)) {
			return createEmptyView(container);
		}

		// Four columns, clicks open each cell's "link", no display limit, with the floor header
		// taken from resources.
		return this.createGridViewWithDefaultLink(item, view, container,
				new ItemLayoutAdapter<JSONObject>(this.ctx, R.layout.home_selected_market_grid_cell) {
					@Override
					protected void bindItem(ItemViewHolder helper, JSONObject item) {
						((TextView) helper.getView(R.id.main_title)).setText(item.getString("title"));
						((TextView) helper.getView(R.id.subtitle)).setText(item.getString("subtitle"));
						SimpleDraweeView icon = (SimpleDraweeView) helper.getView(R.id.image);
						new LazyImageLoader(icon, new LazyImageLoader.FrescoDoLoadListener(item.getString("img"), context));
					}
				}, 4, R.layout.home_floor_grid_with_divider, ctx.getResources()
						.getString(R.string.home_floor_title_selected_market), "CLICK_HOME_SELECTED_MARKET");

	}

	/**
	 * 特卖楼层：循环滚动的Gallery加横向RecyclerView
	 */
	private View createTemaiView(JSONObject object, View view, ViewGroup container) {
		String check[] = { "img", "link" };
		// A floor missing image or link data is shown as a placeholder instead.
		if (!HomeUtil.checkData(object, check)) {
			return createEmptyView(container);
		}

		ViewHolderHelper holder = null;
		// Inflates and wires the row only once. The "more" listener and the first indicator count
		// are set here, and later binds reuse them from the tag.
		if (isEmptyView(view)) {
			view = this.inflater.inflate(R.layout.home_floor_temai, container, false);
			holder = new ViewHolderHelper();
			holder.putViewIn(R.id.mRecyclerView, view);
			holder.putViewIn(R.id.container, view);
			holder.putViewIn(R.id.gallery_mask, view);
			holder.putViewIn(R.id.gallery, view);
			holder.putViewIn(R.id.page_select, view);
			holder.putViewIn(R.id.more_text, view);
			holder.retrieveView(R.id.more_text).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The "more" target is built from the configured server address plus a fixed
					// path.
					String action = ConfigCenter.serverUrl() + "/wh/tpl/brandshinegowh/index";
					HomeUtil.openAction(ctx, action);
					TMUserTrack.buttonClick("CLICK_HOME_TEMPLATE_TEMAI&name=more&action=" + action);
				}
			});

			CirclePageIndicator pageSelect = (CirclePageIndicator) holder.retrieveView(R.id.page_select);
			// 间隔5px
			pageSelect.setIndicatorSpacing((int) (5 * displayMetrics.density));
			// Indicator count comes from temaiData as it is at inflate time; it is reset below
			// whenever the gallery adapter has data.
			if (temaiData != null && temaiData.size() != 0) {
				pageSelect.setIndicators(temaiData.size());
			}
			view.setTag(holder);
		} else {
			holder = (ViewHolderHelper) view.getTag();
		}

		// gallery
		View container2 = holder.retrieveView(R.id.container);
		// Gallery width is what is left of the screen after one right-side item per entry of the
		// floor's "data". For example, a 1280px screen with 3 items of 200px leaves 680px.
		int innerWidth = displayMetrics.widthPixels
				- object.getJSONArray("data").size()
				* this.ctx.getResources().getDimensionPixelSize(R.dimen.temai_right_side_item_width_with_padding);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container2.getLayoutParams();
		params.width = innerWidth;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		container2.setLayoutParams(params);

		// Must run after the container width is known, because the mask width depends on
		// innerWidth.
		layoutTemaiGallery(holder, innerWidth);

		final LeftLockGallery gallery = (LeftLockGallery) holder.retrieveView(R.id.gallery);
		gallery.setAnimationDuration(2000);

		// A fresh gallery adapter over the shared temaiData is created on every bind.
		final TemaiBannerAdapter adapter = new TemaiBannerAdapter(ctx, temaiData);
		final CirclePageIndicator pageSelect = (CirclePageIndicator) holder.retrieveView(R.id.page_select);
		gallery.setAdapter(adapter);

		// Indicators are rebuilt only when there is data; with none, the dots from the previous
		// state stay.
		if (adapter.getDataCount() != 0) {
			pageSelect.removeAllViews();
			pageSelect.setIndicators(adapter.getDataCount());
		}

		gallery.setOnItemClickListener(new com.tmall.mobile.pad.ui.home.view.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(com.tmall.mobile.pad.ui.home.view.AdapterView<?> parent, View view, int position,
					long id) {
				// The gallery position is mapped to a data index through the adapter, and that
				// index reads the matching entry of temaiData for its link and title.
				int uiPosition = adapter.getUIPosition(position);
				JSONObject item = temaiData.getJSONObject(uiPosition);
				String action = item.getString("brandUrl");
				HomeUtil.openAction(ctx, action);
				TMUserTrack.buttonClick("CLICK_HOME_TEMPLATE_TEMAI&name=" + item.getString("brandTitle") + "&index="
						+ String.valueOf(uiPosition) + "&action=" + action);
			}
		});

		gallery.setOnItemSelectedListener(new com.tmall.mobile.pad.ui.home.view.AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(com.tmall.mobile.pad.ui.home.view.AdapterView<?> parent, View view,
					int position, long id) {
				// The position wraps over the real item count, e.g. gallery position 10 with 4
				// items selects dot 2.
				if (pageSelect.getCount() != 0) {
					pageSelect.onPageSelected(position % temaiData.size());
				}
			}

			@Override
			public void onNothingSelected(com.tmall.mobile.pad.ui.home.view.AdapterView<?> parent) {
			}
		});

		// 下面是RecyleView
		RecyclerView recycle = (RecyclerView) holder.retrieveView(R.id.mRecyclerView);
		// The layout manager is replaced on every bind; the adapter below is created only once per
		// row.
		LinearLayoutManager manager = new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false);
		recycle.setLayoutManager(manager);
		if (recycle.getAdapter() == null) {
			// Later binds of the same row reuse the existing adapter and only replace its
			// contents.
			recycle.setAdapter(new TemaiAdapter(ctx, object.getJSONArray("data")));
		} else {
			((TemaiAdapter) recycle.getAdapter()).replaceAll(object.getJSONArray("data"));
		}

		return view;
	}

	/**
	 * 剩余空间超过0.8张图片宽度时遮罩宽度为1，否则遮罩覆盖剩余空间
	 * 
	 * @param holder
	 * @param innerWidth
	 */
	private void layoutTemaiGallery(ViewHolderHelper holder, int innerWidth) {
		// Counts how many banner images fit in innerWidth. If the fractional remainder is above
		// 0.8 the mask is 1px; otherwise it covers the leftover strip. Example: 680 / 200 = 3.4,
		// remainder 0.4, mask 680 - 600 = 80px. With 770 / 200 = 3.85, the remainder 0.85 gives a
		// 1px mask.
		int itemWidth = this.ctx.getResources().getDimensionPixelSize(R.dimen.temai_banner_item_width);
		Double urlCount = Double.valueOf(innerWidth) / itemWidth;
		int requiredSize = (int) Math.floor(urlCount);
		int maskSize;
		if ((urlCount - requiredSize) > 0.8) {
			maskSize = 1;
		} else {
			maskSize = innerWidth - itemWidth * requiredSize;
		}

		final View container = holder.retrieveView(R.id.container);
		View maskView = holder.retrieveView(R.id.gallery_mask);
		ViewGroup.LayoutParams params = maskView.getLayoutParams();
		params.width = maskSize;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		maskView.setLayoutParams(params);

		// 这里把事件都转发给容器
		maskView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				container.dispatchTouchEvent(event);
				// Returning false leaves the event unconsumed by the mask.
				return false;
			}
		});

	}

	/**
	 * 超级品牌
	 */
	private View createSuperBrandView(final JSONObject item, View view, ViewGroup container) {
		// The header keys are required. When superBrandData is set, it needs at least 2 items, 1
		// banner and 1 brand. A null superBrandData passes this check.
		if (item == null || !item.containsKey("title") || !item.containsKey("subTitleIcon")
				|| !item.containsKey("subTitle")) {
			return this.createEmptyView(container);
		}
		if (superBrandData != null) {
			if (superBrandData.items == null || superBrandData.banners == null
					|| superBrandData.brands == null || superBrandData.items.size() < 2
					|| superBrandData.banners.size() < 1 || superBrandData.brands.size() < 1) {
				return this.createEmptyView(container);
			}
		}

		ViewHolderHelper holder = null;
		if (isEmptyView(view)) {
			// List height is the screen width times the ratio, clamped between the min and max
			// dimensions. For example, 1280 * 0.25390625 = 325px before clamping.
			int WIDTH = Math.max((int) (this.displayMetrics.widthPixels * SUPER_BRAND_WIDTH_RATIO),
					this.ctx.getResources().getDimensionPixelSize(R.dimen.home_superbrand_min_height));
			WIDTH = Math.min(WIDTH, this.ctx.getResources().getDimensionPixelSize(R.dimen.home_superbrand_max_height));
			view = this.inflater.inflate(R.layout.home_floor_superbrand, container, false);
			holder = new ViewHolderHelper();
			holder.putViewIn(R.id.superbrand, view);
			holder.putViewIn(R.id.more_action, view);
			holder.putViewIn(R.id.more_icon, view);
			holder.putViewIn(R.id.more_text, view);
			holder.putViewIn(R.id.recycler_view, view);

			RecyclerView recycle = (RecyclerView) holder.retrieveView(R.id.recycler_view);
			LinearLayoutManager manager = new LinearLayoutManager(this.ctx, LinearLayoutManager.HORIZONTAL, false);
			recycle.setLayoutManager(manager);
			ViewGroup.LayoutParams params = recycle.getLayoutParams();
			// The RecyclerView height is that size plus its top and bottom padding, so the padding
			// doesn't shrink the images.
			params.height = WIDTH + recycle.getPaddingTop() + recycle.getPaddingBottom();
			view.setTag(holder);
		} else {
			holder = (ViewHolderHelper) view.getTag();
		}

		TextView title = (TextView) holder.retrieveView(R.id.superbrand);
		title.setText(item.getString("title"));

		SimpleDraweeView moreIcon = (SimpleDraweeView) holder.retrieveView(R.id.more_icon);
		new LazyImageLoader(moreIcon, new LazyImageLoader.FrescoDoLoadListener(item.getString("subTitleIcon"), this.ctx));

		TextView moreText = (TextView) holder.retrieveView(R.id.more_text);
		moreText.setText(item.getString("subTitle"));

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The link is read from the floor at click time, not captured when binding.
				String buttonLink = item.getString("action");
				HomeUtil.openAction(ctx, buttonLink);
				TMUserTrack.buttonClick("CLICK_HOME_TEMPLATE_SUPER_BRAND&name=more&action=" + buttonLink);
			}
		};

		View moreView = holder.retrieveView(R.id.more_action);
		moreView.setOnClickListener(listener);

		RecyclerView recycle = (RecyclerView) holder.retrieveView(R.id.recycler_view);
		// A new adapter over the current superBrandData is set on every bind, so setSuperBrandData
		// takes effect on redraw.
		recycle.setAdapter(new SuperBrandAdapter(ctx, superBrandData));

		view.setVisibility(View.VISIBLE);
		if (superBrandData == null) {
		}

		return view;
	}

	/**
	 * 每日惊喜底部按天展示
	 */
	private View createTopicView(JSONObject object, View view, ViewGroup container) {
		// 过滤空数据
		String check[] = { "introForPad", "coverForPadUrl", "link" };
		// The floor is a placeholder unless its entries carry the intro, cover and link keys.
		if (!HomeUtil.checkData(object, check)) {
			return createEmptyView(container);
		}

		JSONArray data = object.getJSONArray("data");

		ViewHolderHelper holder = null;
		if (isEmptyView(view)) {
			holder = new ViewHolderHelper();

			view = this.inflater.inflate(R.layout.home_floor_topic, container, false);
			holder.putViewIn(R.id.home_floor_default_gridview, view);
			holder.putViewIn(R.id.home_floor_default_textview, view);
			holder.putViewIn(R.id.home_floor_default_divider, view);
			holder.putViewIn(R.id.home_floor_topic_recycler, view);

			RecyclerView recycle = (RecyclerView) holder.retrieveView(R.id.home_floor_topic_recycler);
			// Fixed size lets the RecyclerView skip relayout of itself when only its items change.
			recycle.setHasFixedSize(true);

			LinearLayoutManager manager = new LinearLayoutManager(this.ctx, LinearLayoutManager.HORIZONTAL, false);
			recycle.setLayoutManager(manager);
			view.setTag(holder);
		} else {
			holder = (ViewHolderHelper) view.getTag();
		}

		RecyclerView recycle = (RecyclerView) holder.retrieveView(R.id.home_floor_topic_recycler);
		// A fresh adapter over the floor's "data" is set on each bind.
		recycle.setAdapter(new TopicAdapter(data, this.ctx));

		TextView title = (TextView) holder.retrieveView(R.id.home_floor_default_textview);
		title.setText(this.ctx.getResources().getString(R.string.home_floor_title_daysuprise));

		return view;
	}

	/**
	 * 推荐精品
	 */
	private View createRecommendedItemView(JSONObject object, View view, ViewGroup container, boolean add) {
		// Without a header the title is null, which makes createGridViewWithLimit hide the header
		// bar and divider.
		String title = add ? this.ctx.getResources().getString(R.string.home_floor_title_recommended_item) : null;

		// Five columns, clicks open each cell's "action" key, no display limit.
		return createGridView(object, view, container, new ItemLayoutAdapter<JSONObject>(ctx,
				R.layout.home_floor_recommended_item_cell) {
			@Override
			protected void bindItem(ItemViewHolder helper, JSONObject item) {
				// 图片
				SimpleDraweeView icon = (SimpleDraweeView) helper.getView(R.id.home_recommended_item_image);
				new LazyImageLoader(icon, new LazyImageLoader.FrescoDoLoadListener(item.getString("imgUrl"), context));
				String type = item.getString("type");
				// 仅类型为27的条目展示详情
				if (type.equals("27")) {
					((RelativeLayout) helper.getView(R.id.home_recommended_item_detail)).setVisibility(View.VISIBLE);
					String mainTitle = item.getString("title");
					String redTitle = item.getString("recReason");
					// A non-empty recReason is put in front of the title as bold coloured HTML,
					// e.g. reason "A" and title "B" give "<strong><font ...>【A】</font></strong>B",
					// which Html.fromHtml renders below.
					if (!TextUtils.isEmpty(item.getString("recReason"))) {
						redTitle = "<strong><font color=\"#051B28\">【" + item.getString("recReason") + "】</font>"
								+ "</strong>";
						mainTitle = redTitle + mainTitle;
					}
					TextView tv = (TextView) helper.getView(R.id.home_recommended_item_title);
					tv.setText(Html.fromHtml(mainTitle));
					// 价格
					helper.setText(R.id.home_recommended_item_price, item.getString("price"));

					// 右上角标签/优品子标题
					SimpleDraweeView tag = (SimpleDraweeView) helper.getView(R.id.home_recommended_item_tag);
					TextView itemSubTitle = (TextView) helper.getView(R.id.home_recommended_item_subtitle);
					JSONArray tags = item.getJSONArray("tags");
					String subTitle = item.getString("subTitle");
					// The first tag URL, when present, is shown as the corner image and hides the
					// subtitle; otherwise the subtitle shows only if it is non-empty.
					if (tags != null && tags.size() > 0) {
						// 显示标签
						tag.setVisibility(View.VISIBLE);
						new LazyImageLoader(tag, new LazyImageLoader.FrescoDoLoadListener((String) tags.get(0), context));
						itemSubTitle.setVisibility(View.GONE);
					} else {
						// 隐藏标签
						tag.setVisibility(View.GONE);
						if (!TextUtils.isEmpty(subTitle)) {
							// 显示优品子标题
							itemSubTitle.setText(subTitle);
							itemSubTitle.setVisibility(View.VISIBLE);
						} else {
							// 隐藏优品子标题
							itemSubTitle.setVisibility(View.GONE);
						}
					}
				} else {
					((RelativeLayout) helper.getView(R.id.home_recommended_item_detail)).setVisibility(View.GONE);
				}

			}
		}, 5, R.layout.home_floor_grid_recommended_item, title, "RECOMMENDED_ITEM", "action");
	}

	/**
	 * 热门市场
	 */
	private View createHotMarketView(JSONObject object, View view, ViewGroup container) {
		// 过滤空数据
		String check[] = { "title", "subTitle", "imgUrl", "pad-action" };
		// Cells must carry title, subtitle, image and action keys, or the floor becomes a
		// placeholder.
		if (!HomeUtil.checkData(object, check)) {
			return createEmptyView(container);
		}

		JSONArray data = object.getJSONArray("data");

		ViewHolderHelper holder = null;
		if (isEmptyView(view)) {
			holder = new ViewHolderHelper();

			view = this.inflater.inflate(R.layout.home_floor_hot_market, container, false);
			holder.putViewIn(R.id.home_floor_default_textview, view);
			holder.putViewIn(R.id.home_floor_default_divider, view);
			holder.putViewIn(R.id.home_floor_hot_market_recycler, view);

			RecyclerView recycle = (RecyclerView) holder.retrieveView(R.id.home_floor_hot_market_recycler);
			LinearLayoutManager manager = new LinearLayoutManager(this.ctx, LinearLayoutManager.HORIZONTAL, false);
			recycle.setLayoutManager(manager);
			view.setTag(holder);
		} else {
			holder = (ViewHolderHelper) view.getTag();
		}

		RecyclerView recycle = (RecyclerView) holder.retrieveView(R.id.home_floor_hot_market_recycler);
		// A new adapter every bind means data appended by addHotMarket shows up after the redraw
		// it triggers.
		recycle.setAdapter(new HotMarketAdapter(data, this.ctx));

		TextView title = (TextView) holder.retrieveView(R.id.home_floor_default_textview);
		title.setText(container.getResources().getString(R.string.home_floor_title_hot_market));

		return view;
	}

	/**
	 * 活动/主题
	 */
	private View createActCollectView(final JSONObject object, View view, ViewGroup container) {
		// 去掉空数据
		String check[] = { "img", "name", "link" };
		if (!HomeUtil.checkData(object, check)) {
			return createEmptyView(container);
		}

		// Used both as the column count and as the display limit, so at most one row of 8 cells is
		// shown.
		int gridCellLimit = 8;
		return createGridViewWithLimit(object, view, container,
				new ItemLayoutAdapter<JSONObject>(this.ctx, R.layout.home_act_theme_grid_cell) {
					@Override
					protected void bindItem(ItemViewHolder helper, JSONObject item) {
						((TextView) helper.getView(R.id.main_title)).setText(item.getString("name"));
						SimpleDraweeView pic = (SimpleDraweeView) helper.getView(R.id.act_image);
						new LazyImageLoader(pic, new LazyImageLoader.FrescoDoLoadListener(item.getString("img"), context));

					}
				}, gridCellLimit, R.layout.home_floor_grid_default, container.getResources().getString(
						R.string.home_floor_title_act_theme), "CLICK_HOME_TEMPLATE_ACT_COLLECT", "link", gridCellLimit);

	}

	/**
	 * 风向标
	 */
	private View createItemGuideView(JSONObject object, View view, ViewGroup container) {
		// 去掉空数据
		String check[] = { "desc", "name", "link" };
		if (!HomeUtil.checkData(object, check)) {
			return createEmptyView(container);
		}

		// Six columns, clicks open "link", with no display limit.
		int gridCellLimit = 6;
		return createGridViewWithDefaultLink(object, view, container, new ItemLayoutAdapter<JSONObject>(this.ctx,
				R.layout.home_floor_newwindvane_gridcell) {
			@Override
			protected void bindItem(ItemViewHolder helper, JSONObject item) {
				TextView text1 = (TextView) helper.getView(R.id.home_floor_default_gridcell_title);
				TextView text2 = (TextView) helper.getView(R.id.home_floor_default_gridcell_subtitle);

				text1.setText(item.getString("desc"));
				text2.setText(item.getString("name"));

				SimpleDraweeView pic = (SimpleDraweeView) helper.getView(R.id.home_floor_default_gridcell_image);
				new LazyImageLoader(pic, new LazyImageLoader.FrescoDoLoadListener(item.getString("img"), context));

			}
		}, gridCellLimit, R.layout.home_floor_grid_default, container.getResources().getString(
				R.string.home_floor_title_newwindvane), "CLICK_HOME_TEMPLATE_ITEM_GUIDE");

	}

	/**
	 * 单行模版+默认行为
	 */
	private View createGridViewWithDefaultLink(JSONObject object, View view, ViewGroup container,
			ItemLayoutAdapter<JSONObject> adapter, int gridCellLimit, int layoutId, String headerText, String logPrefix) {
		// Grid floor whose clicks open each cell's "link" and which shows every entry.
		return this.createGridViewWithLimit(object, view, container, adapter, gridCellLimit, layoutId, headerText,
				logPrefix, "link", -1);

	}

	/**
	 * 单行模版
	 */
	private View createGridView(JSONObject object, View view, ViewGroup container, ItemLayoutAdapter<JSONObject> adapter,
			int gridCellLimit, int layoutId, String headerText, String logPrefix, String uriKey) {
		// Same as above, but with a caller-chosen click key and no display limit.
		return this.createGridViewWithLimit(object, view, container, adapter, gridCellLimit, layoutId, headerText,
				logPrefix, uriKey, -1);
	}

	/**
	 * 单行模版 + 可limit展示
	 * 
	 * @param object
	 * @param gridCellLimit
	 *            一屏几张图片
	 * @param layoutId
	 * @param headerText
	 * @param uriKey
	 */
	private View createGridViewWithLimit(JSONObject object, View view, ViewGroup container,
			ItemLayoutAdapter<JSONObject> adapter, int gridCellLimit, int layoutId, String headerText,
			final String logPrefix, final String uriKey, int displayLimit) {
		// The adapter argument is attached only when the row is first inflated. On reuse it is
		// dropped, and the grid's existing adapter, which came from the same builder because rows
		// are recycled by view type, gets the new data.
		ViewHolderHelper holder = null;
		if (isEmptyView(view)) {
			holder = new ViewHolderHelper();

			view = this.inflater.inflate(layoutId, container, false);
			holder.putViewIn(R.id.home_floor_default_gridview, view);
			holder.putViewIn(R.id.home_floor_default_textview_container, view);
			holder.putViewIn(R.id.home_floor_default_textview, view);
			holder.putViewIn(R.id.home_floor_default_divider, view);

			final GridView gridView = (GridView) holder.retrieveView(R.id.home_floor_default_gridview);
			gridView.setNumColumns(gridCellLimit);
			gridView.setAdapter(adapter);
			// On click, opens the cell's uriKey value and logs the name and index. Cells with an
			// empty value do nothing.
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					JSONObject jsonObject = (JSONObject) gridView.getItemAtPosition(position);

					if (jsonObject != null) {
						String action = jsonObject.getString(uriKey);
						if (!TextUtils.isEmpty(action)) {
							HomeUtil.openAction(ctx, action);
							String logMsg = logPrefix + "&name=" + getItemName(jsonObject) + "&index=" + position
									+ "&action=" + action;
							TMUserTrack.buttonClick(logMsg);
						}
					}
				}
			});

			view.setTag(holder);
		} else {
			holder = (ViewHolderHelper) view.getTag();
		}

		List<JSONObject> gridData = new LinkedList<JSONObject>();

		try {
			// If the first entry has a non-empty "headericon", it is removed from the floor's JSON
			// array itself, so the stored floor data loses that entry. An empty "data" array
			// throws here, and the grid is left empty.
			JSONArray data = object.getJSONArray("data");
			JSONObject header = data.getJSONObject(0);
			String val = header.getString("headericon");
			if (!TextUtils.isEmpty(val)) {
				// 有头部数据，忽略
				data.remove(0);
			}

			int length = data.size();
			// -1 means show all. Otherwise the count is capped, e.g. limit 8 with 12 entries shows
			// 8, and limit 8 with 5 entries shows 5.
			if (displayLimit != -1 && displayLimit <= length) {
				length = displayLimit;
			}

			for (int i = 0; i < length; i++) {
				JSONObject item = data.getJSONObject(i);
				gridData.add(item);
			}
		} catch (Exception e) {
			// Any parse error is logged, and whatever cells were collected before it are still
			// shown.
			Log.e(LOG_TAG, e.getMessage(), e);
		}

		GridView gridView = (GridView) holder.retrieveView(R.id.home_floor_default_gridview);

		// 无标题时隐藏标题栏
		View textViewContainer = holder.retrieveView(R.id.home_floor_default_textview_container);
		TextView textView = (TextView) holder.retrieveView(R.id.home_floor_default_textview);
		View divider = holder.retrieveView(R.id.home_floor_default_divider);
		if (!TextUtils.isEmpty(headerText)) {
			textView.setText(headerText);
		} else {
			textView.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			// Some grid layouts have no header container, so it is hidden only when present.
			if (textViewContainer != null) {
				textViewContainer.setVisibility(View.GONE);
			}

		}

		@SuppressWarnings("unchecked")
		ItemLayoutAdapter<JSONObject> gridAdapter = (ItemLayoutAdapter<JSONObject>) gridView
				.getAdapter();
		// Replaces the grid's current cells with the entries collected above.
		gridAdapter.replaceAll(gridData);
		return view;
	}

	/**
	 * Label used in click logs: "name", or "title" when the name is empty.
	 */
	private String getItemName(JSONObject item) {
		String value = item.getString("name");
		if (TextUtils.isEmpty(value)) {
			// 使用title
			value = item.getString("title");
		}

		return value;
	}

	/**
	 * 广告图
	 */
	private View createBillboardView(JSONObject object, View view, ViewGroup container) {
		String check[] = { "link", "img" };
		if (!HomeUtil.checkData(object, check)) {
			return createEmptyView(container);
		}

		// Only the first entry of "data" is shown.
		JSONArray data = object.getJSONArray("data");
		final JSONObject item = data.getJSONObject(0);

		ViewHolderHelper holder = null;
		if (isEmptyView(view)) {
			view = this.inflater.inflate(R.layout.home_floor_billboard, container, false);
			holder = new ViewHolderHelper();

			holder.putViewIn(R.id.bill_img, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolderHelper) view.getTag();
		}

		try {
			final String linkUrl = item.getString("link");
			final String title = item.getString("name");

			SimpleDraweeView img = (SimpleDraweeView) holder.retrieveView(R.id.bill_img);
			img.setMaxWidth(this.displayMetrics.widthPixels);
			// Height is capped at 128dp converted to pixels, and width at the screen width.
			img.setMaxHeight((int) (128 * this.displayMetrics.density));
			img.setImageURI(Uri.parse(item.getString("img")));
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HomeUtil.openAction(ctx, linkUrl);
					TMUserTrack.buttonClick("CLICK_HOME_BILLBORAD&name=" + title + "&action=" + linkUrl);
				}
			});
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage(), e);
		}

		return view;
	}

	/**
	 * 导航
	 */
	private View createNavigationView(final JSONObject object, View view, ViewGroup container) {
		// 去掉空数据
		String check[] = { "link", "img", "name" };
		if (!HomeUtil.checkData(object, check)) {
			return createEmptyView(container);
		}

		ViewHolderHelper holder = null;
		if (isEmptyView(view)) {
			view = this.inflater.inflate(R.layout.home_floor_navigation, container, false);
			holder = new ViewHolderHelper();

			holder.putViewIn(R.id.home_floor_buttons_root, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolderHelper) view.getTag();
		}

		GapDivideLayout buttonsRoot = (GapDivideLayout) holder.retrieveView(R.id.home_floor_buttons_root);
		try {
			JSONArray data = object.getJSONArray("data");

			// Cells are rebuilt from scratch on every bind, so old buttons are cleared first.
			buttonsRoot.removeAllViews();

			for (int i = 0; i < data.size(); i++) {
				final JSONObject item = data.getJSONObject(i);
				// Entries with no "link", or whose link contains the internal marker, get no
				// button.
				if (item.containsKey("link")) {

					// 跳过指向内部页面的链接
					if (item.getString("link").contains("internal:url=tmall")) {

						continue;
					}

					View cell = this.inflater.inflate(R.layout.home_floor_navigation_cell, buttonsRoot, false);

					SimpleDraweeView img = (SimpleDraweeView) ViewHelper
							.findViewById(cell, R.id.home_floor_buttons_cell_image);
					TextView title = (TextView) ViewHelper.findViewById(cell, R.id.home_floor_buttons_cell_title);

					String imgLink = item.getString("img");
					new LazyImageLoader(img, new LazyImageLoader.FrescoDoLoadListener(imgLink, this.ctx));
					title.setText(item.getString("name"));

					// One listener serves both the image and the title, so either opens the same
					// link.
					View.OnClickListener listener = new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							HomeUtil.openAction(ctx, item.getString("link"));
							TMUserTrack.buttonClick("CLICK_HOME_TEMPLATE_NAVIGATION&name=" + item.getString("name")
									+ "&action=" + item.getString("link"));
						}
					};

					img.setOnClickListener(listener);
					title.setOnClickListener(listener);

					buttonsRoot.addView(cell);

				}
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage(), e);
		}

		return view;
	}

	/**
	 * 首页大图滚动
	 * 
	 * @param item
	 * @param view
	 * @return
	 */
	private View createBannerView(JSONObject item, View view, ViewGroup container) {
		String check[] = { "link", "img" };
		if (!HomeUtil.checkData(item, check)) {
			return createEmptyView(container);
		}

		JSONArray data = item.getJSONArray("data");
		ViewHolderHelper holder = null;
		if (isEmptyView(view)) {
			holder = new ViewHolderHelper();

			// The banner row is built in code instead of inflated; the holder finds the carousel
			// and page control inside it.
			view = new BannerView(this.ctx);
			holder.putViewIn(R.id.home_floor_carousel, view);
			holder.putViewIn(R.id.home_floor_pagecontrol, view);

			final HomeFloorGallery gallery = (HomeFloorGallery) holder.retrieveView(R.id.home_floor_carousel);
			// The adapter reads the shared homeBannerList, which is refilled below on each bind.
			final HomeBannerAdapter adapter = new HomeBannerAdapter(this.ctx, this.homeBannerList, gallery, this.displayMetrics.widthPixels);

			final CirclePageIndicator pageSelect = (CirclePageIndicator) holder.retrieveView(R.id.home_floor_pagecontrol);
			// 间隔5px
			pageSelect.setIndicatorSpacing((int) (5 * this.displayMetrics.density));
			pageSelect.setIndicators(this.homeBannerList.size());
			// 设置相邻间距
			gallery.setSpacing((int) (5 * this.displayMetrics.density));
			gallery.setAnimationDuration(2000);
			// 取消Gallery点击时的物理反馈声音
			gallery.setSoundEffectsEnabled(false);
			gallery.setAdapter(adapter);
			// Maps the gallery position to an index into homeBannerList and converts the link with
			// HomeUtil.urlConverter before opening and logging it.
			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					int uiPosition = adapter.getUIPosition(position);
					HomeFloorBannerModel bannerModel = homeBannerList.get(uiPosition);
					String action = bannerModel.getLink();
					action = HomeUtil.urlConverter(action);

					HomeUtil.openAction(ctx, action);
					TMUserTrack.buttonClick("CLICK_HOME_TEMPLATE_BANNER_ITEM&name=" + bannerModel.getTitle()
							+ "&index=" + String.valueOf(uiPosition) + "&action=" + action);
				}
			});
			gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Wraps the gallery position over the banner count to pick the dot.
					pageSelect.onPageSelected(position % homeBannerList.size());
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
			// Posts an auto-run event with true on finger down and false on finger up, only when
			// the context is a TMActivity. Returning false leaves the touch for the gallery.
			gallery.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (ctx instanceof TMActivity) {
							((TMActivity) ctx).getMessageBus().post(new HomeBannerAutoRunEvent(true));
						}
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						if (ctx instanceof TMActivity) {
							((TMActivity) ctx).getMessageBus().post(new HomeBannerAutoRunEvent(false));
						}
					}
					return false;
				}
			});
			view.setTag(holder);
		} else {
			holder = (ViewHolderHelper) view.getTag();
		}
		if (data != null) {
			try {
				// Rebuilds the shared list: each entry is turned into an org.json object for
				// HomeFloorBannerModel, and entries missing an image or link are dropped. A
				// JSONException ends the loop, keeping the models parsed before it.
				this.homeBannerList.clear();
				for (int i = 0; i < data.size(); i++) {
					HomeFloorBannerModel model = null;
					model = new HomeFloorBannerModel(new org.json.JSONObject(data.getJSONObject(i).toJSONString()));

					if (!TextUtils.isEmpty(model.getImg()) && !TextUtils.isEmpty(model.getLink())) {
						this.homeBannerList.add(model);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		int size = this.homeBannerList.size();
		CirclePageIndicator pageSelect = (CirclePageIndicator) holder.retrieveView(R.id.home_floor_pagecontrol);
		// Dots are reset to the filtered banner count on every bind.
		pageSelect.removeAllViews();
		pageSelect.setIndicators(size);

		Gallery gallery = (Gallery) holder.retrieveView(R.id.home_floor_carousel);
		HomeBannerAdapter adapter = (HomeBannerAdapter) gallery.getAdapter();
		adapter.setDataList(this.homeBannerList);
		// Skipped for an empty list, which would divide by zero. Example: size 4 selects 536870911
		// + 1 = 536870912, which modulo 4 is 0, so the first dot lights.
		if (size > 0) {
			// 回归中间位置
			gallery.setSelection(Integer.MAX_VALUE / size + 1, false);
		}
		return view;
	}

	/**
	 * Held by reference and read by the special-sale floor on its next bind, which the redraw
	 * forces.
	 */
	public void setTemaiData(JSONArray temaiData) {
		this.temaiData = temaiData;
		notifyDataSetChanged();
	}

	/**
	 * Always inflates a new placeholder and tags it with emptyTag, so it is never reused for a
	 * real floor.
	 */
	private View createEmptyView(ViewGroup container) {
		View view = this.inflater.inflate(R.layout.home_floor_empty, container, false);
		view.setTag(this.emptyTag);
		return view;
	}

	private boolean isEmptyView(View view) {
		// True for null or a placeholder, which tells the builders to inflate a new row instead of
		// reading a holder from the tag.
		return view == null ? true : this.emptyTag.equals(view.getTag());
	}

}
