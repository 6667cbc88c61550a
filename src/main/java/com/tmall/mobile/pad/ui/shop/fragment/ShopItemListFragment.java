/*
 * Shows a shop's products in a grid, loaded page by page either for a category or for a keyword
 * search, with a sort bar above it. A LoadItemByCat or DoShopSearch event resets the paging state
 * and sends page 1 through the matching biz object. The two response handlers then replace or
 * extend the adapter's list and update currentPage, totalResults and hasMore. Scrolling near the
 * end asks the same biz for currentPage + 1, and the loading flag stops another page request until
 * a response handler clears it. Clicking a sort control changes sortKey and replays the current
 * category or search from page 1. The biz objects exist only between onAttach and onDetach, and
 * only when messageBus was non-null.
 */
package com.tmall.mobile.pad.ui.shop.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.images.CrossImage;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.ui.TMBaseFragment;
import com.tmall.mobile.pad.ui.shop.biz.ShopItemByCatBiz;
import com.tmall.mobile.pad.ui.shop.biz.ShopSearchBiz;
import com.tmall.mobile.pad.ui.shop.event.DoShopSearch;
import com.tmall.mobile.pad.ui.shop.event.LoadItemByCat;
import com.tmall.mobile.pad.utils.ViewHelper;
import com.tmall.mobile.pad.widget.LoadingView;
import com.tmall.mobile.pad.widget.mui.IconFontTextView;

import java.util.ArrayList;
import java.util.LinkedList;

import cyvolor.com.taobao.search.api.getShopItemList.ComTaobaoSearchApiGetShopItemListResponseData;
import cyvolor.com.taobao.search.api.getShopItemList.ComTaobaoSearchApiGetShopItemListResponseDataItemsArray;
import cyvolor.mtop.tmall.InShopSearchService.searchShopItems.MtopTmallInShopSearchServiceSearchShopItemsResponseData;
import cyvolor.mtop.tmall.InShopSearchService.searchShopItems.MtopTmallInShopSearchServiceSearchShopItemsResponseDataNode;
import cyvolor.mtop.tmall.InShopSearchService.searchShopItems.MtopTmallInShopSearchServiceSearchShopItemsResult;

import unnamed.BaseItemAdapter;
import unnamed.ItemViewHolder;
import unnamed.ParamMap;

/**
 * 店铺商品列表
 */
public class ShopItemListFragment extends TMBaseFragment {

    private static final String logTag = ShopItemListFragment.class.getSimpleName();

    /**
     * Created in onCreate, so it outlives the view. It holds items of both response types, which
     * bindItem and the click listener tell apart with instanceof.
     */
    ShopItemAdapter adapter; // 列表适配器
    /**
     * Both biz fields are set in onAttach and nulled in onDetach, so every use checks them for
     * null first.
     */
    ShopItemByCatBiz catBiz = null; // 接口(根据分类)
    ShopSearchBiz searchBiz = null; // 接口(根据搜索)
    // ---------------------- 上下文(特指中间新的上下文:category/search) ----------------------------
    LoadItemByCat pendingCategory; // 当前分类
    /**
     * After applyCategory or applySearch, at most one of pendingCategory and pendingSearch is
     * non-null. The scroll listener and the sort listener use whichever one is set to repeat the
     * query.
     */
    DoShopSearch pendingSearch; // 最后一条搜索
    /**
     * Sent as the page size of every request, for the first page and for later pages.
     */
    int pageSize = 20; // 每页条目数
    // --------------------------------------------------------------------------------------------

    private TextView categoryName;

    private TextView categoryItemCount;

    private IconFontTextView searchResultIcon;

    // -------------- 筛选 --------------
    private TextView defaultFilterView;
    private ImageView defaultIndicator;
    private TextView priceFilterView;
    private ImageView priceIndicator;
    private TextView saleFilterView;
    private ImageView saleIndicator;
    private TextView newsFilterView;
    private ImageView newsIndicator;
    /**
     * Read in onAttach and used by updateFilterColors: selectedColor for the active sort control,
     * normalColor for the others.
     */
    private int selectedColor, normalColor;
    // -------------- 筛选 --------------

    private GridView itemGrid;
    // ---------------------- 分页加载上下文 --------------------------------
    long currentPage = 1;
    /**
     * Zero marks the next response as a first page: the handlers then clear the list, parse the
     * total and replace the contents. applyCategory and applySearch reset it to 0.
     */
    private int totalResults = 0;
    /**
     * Holds one of "coefp", "oldstarts", "bid", "_bid" or "hotsell", as set by
     * filterClickListener, and is passed unchanged into every query.
     */
    String sortKey = "coefp"; // 排序
    /**
     * Set when a query is sent and cleared at the end of either response handler.
     */
    boolean loading = false;
    /**
     * Set true when a new query starts, and set false once the adapter holds at least totalResults
     * items.
     */
    boolean hasMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ShopItemAdapter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_item_list, container, false);
        searchResultIcon = (IconFontTextView) ViewHelper.findViewById(view, R.id.shop_search_result_icon);
        categoryName = (TextView) ViewHelper.findViewById(view, R.id.shop_category_name);
        categoryItemCount = (TextView) ViewHelper.findViewById(view, R.id.shop_category_count);
        // ------------- 筛选 -------------
        defaultFilterView = (TextView) ViewHelper.findViewById(view, R.id.default_filter);
        defaultIndicator = (ImageView) ViewHelper.findViewById(view, R.id.default_indicator_image);
        newsFilterView = (TextView) ViewHelper.findViewById(view, R.id.news_filter);
        newsIndicator = (ImageView) ViewHelper.findViewById(view, R.id.news_indicator_image);
        priceFilterView = (TextView) ViewHelper.findViewById(view, R.id.price_filter);
        priceIndicator = (ImageView) ViewHelper.findViewById(view, R.id.price_indicator_image);
        saleFilterView = (TextView) ViewHelper.findViewById(view, R.id.sale_filter);
        saleIndicator = (ImageView) ViewHelper.findViewById(view, R.id.sale_indicator_image);

        // Each label and its indicator share filterClickListener, which tells them apart by view
        // id.
        View[] filters = new View[]{defaultFilterView, defaultIndicator, newsFilterView, newsIndicator,
                priceFilterView, priceIndicator, saleFilterView, saleIndicator};
        for (View filter : filters) {
            filter.setOnClickListener(filterClickListener);
        }
        // ------------- 筛选 -------------

        itemGrid = (GridView) ViewHelper.findViewById(view, R.id.shop_items_grid);
         new LoadingView(getActivity()).attachTo(itemGrid).start();
        itemGrid.setAdapter(adapter);
        itemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long itemId) {
                final ShopItemListFragment self = ShopItemListFragment.this;
                // The grid mixes both model types, so the id opened in the detail page comes from
                // auctionId or item_id depending on which response the item came from. Any other
                // object is ignored.
                Object item = adapter.getItem(pos);
                if (item instanceof ComTaobaoSearchApiGetShopItemListResponseDataItemsArray) {
                    ComTaobaoSearchApiGetShopItemListResponseDataItemsArray model =
                            (ComTaobaoSearchApiGetShopItemListResponseDataItemsArray) item;
                    self.startActivity(NavigatorUtils.createIntent(self.getActivity(), "itemDetail",
                            ParamMap.of("itemId", Long.toString(model.auctionId))));
                } else if (item instanceof MtopTmallInShopSearchServiceSearchShopItemsResponseDataNode) {
                    MtopTmallInShopSearchServiceSearchShopItemsResponseDataNode model =
                            (MtopTmallInShopSearchServiceSearchShopItemsResponseDataNode) item;
                    self.startActivity(NavigatorUtils.createIntent(self.getActivity(), "itemDetail",
                            ParamMap.of("itemId", Long.toString(model.item_id))));
                }
            }
        });
        itemGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            // The next page is loaded once no more than this many items remain below the visible
            // window.
            private int scrollThreshold = 8;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // do nothing
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int weHave, int total) {
                // Nothing is sent while a request is pending or after the last page, so scrolling
                // does not send repeated requests for the same page.
                if (loading) return;
                if (!hasMore) return;
                // 当前视窗最后一个Item与adapter的最后一个还差多少个Item
                if ((total - weHave) <= (i + scrollThreshold)) {
                    // 加载更多
                    if (catBiz != null && pendingCategory != null) {
                        // Reached when (total - weHave) <= (i + scrollThreshold). For example,
                        // with 40 items, 12 visible and the first visible at 20, 28 <= 28 holds,
                        // since only items 32 to 39 (eight of them) remain below the window.
                        catBiz.queryItem(pendingCategory.shopId, pendingCategory.catItem.id,
                                currentPage + 1, pageSize, sortKey);
                    } else if (searchBiz != null && pendingSearch != null) {
                        searchBiz.searchShop(pendingSearch.shopId, pendingSearch.keyword,
                                currentPage + 1, pageSize, sortKey);
                    }
                    // currentPage only moves when a response reports its page, so this flag is
                    // what stops a second request for the same next page.
                    loading = true;
                }
            }
        });
        return view;
    }

    /**
     * Handles a search response whose result is a JSON string, parsed with fastjson. A parse
     * failure is logged and then treated like an empty response. Whether or not a result arrived,
     * the empty view is installed and loading is cleared, so scrolling can request again.
     */
    public void onEventMainThread(MtopTmallInShopSearchServiceSearchShopItemsResponseData data) {
        if (data != null && !TextUtils.isEmpty(data.result)) {
            MtopTmallInShopSearchServiceSearchShopItemsResult result = null;
            try {
                result = JSON.parseObject(data.result, MtopTmallInShopSearchServiceSearchShopItemsResult.class);
            } catch (Exception ex) {
                Log.e(logTag, ex.getMessage(), ex);
            }
            if (result != null) {
                adapter.setShopId(result.shop_id);
                if (totalResults == 0) { // 首次加载
                    adapter.clear();
                    try {
                        // If the total can't be parsed it stays 0, so the next response is again
                        // handled as a first page and replaces the list.
                        totalResults = Integer.parseInt(result.total_results);
                        categoryItemCount.setText(String.format(getResources().getString(R.string.tm_shop_item_search_total_fmt), totalResults));
                    } catch (Exception ex) {
                        Log.e(logTag, ex.getMessage(), ex);
                        categoryItemCount.setText("");
                    }
                    adapter.replaceAll(new LinkedList<Object>(result.nodes));
                } else {
                    adapter.addAll(new LinkedList<Object>(result.nodes));
                }
                // Paging stops once the adapter holds the whole total. For example, a total of 45
                // with pageSize 20 stops when the third page brings the count to 45. A total of 0
                // leaves hasMore unchanged.
                if (totalResults > 0 && totalResults <= adapter.getCount()) {
                    hasMore = false;
                }
                // Only a positive page number from the server replaces currentPage, and the next
                // scroll asks for the page after it.
                if (result.current_page > 0) {
                    currentPage = result.current_page;
                }
            }
        }
        refreshEmptyView();
        loading = false;
    }

    /**
     * The layout's empty view is installed on the grid only after a response has been handled, so
     * the empty placeholder stays hidden during the first load. getView() is null once the view is
     * gone, and comparing with the current empty view avoids setting it again.
     */
    private void refreshEmptyView() {
        View view = getView();
        if (view != null) {
            View emptyView = ViewHelper.findViewById(view, R.id.empty_view);
            if (itemGrid.getEmptyView() != emptyView) {
                itemGrid.setEmptyView(emptyView);
            }
        }
    }

    /**
     * Follows the same flow as the search handler, but its fields arrive already typed. A missing
     * itemsArray skips the list update while still clearing loading.
     */
    public void onEventMainThread(ComTaobaoSearchApiGetShopItemListResponseData data) {
        if (data != null && data.itemsArray != null) {
            adapter.setShopId(data.shopId);
            if (totalResults == 0) { // 首次加载
                adapter.clear();
                try {
                    totalResults = Integer.parseInt(data.totalResults);
                    categoryItemCount.setText(String.format(getResources().getString(R.string.tm_shop_item_list_total_fmt), totalResults));
                } catch (Exception ex) {
                    Log.e(logTag, ex.getMessage(), ex);
                    categoryItemCount.setText("");
                }
                adapter.replaceAll(new ArrayList<Object>(data.itemsArray));
            } else {
                adapter.addAll(new ArrayList<Object>(data.itemsArray));
            }
            if (totalResults > 0 && totalResults <= adapter.getCount()) {
                hasMore = false;
            }
            // currentPage is taken from the response unless the reported total is the string "0".
            if (!TextUtils.equals("0", data.totalResults)) {
                try {
                    currentPage = data.currentPage;
                } catch (Exception ex) {
                    Log.e(logTag, ex.getMessage(), ex);
                }
            }
        }
        refreshEmptyView();
        loading = false;
    }

    /**
     * A new search always starts from the default sort.
     */
    public void onEventMainThread(DoShopSearch search) {
        sortKey = "coefp";
        applySearch(search);
    }

    // 根据搜索条件加载商品
    private void applySearch(DoShopSearch search) {
        // Paging is reset so the next response counts as page 1. The header changes only when the
        // keyword differs, and the count is cleared until the new total arrives. Any running
        // category request is cancelled, and the search biz is cancelled before page 1 is sent
        // with the current sortKey.
        pendingSearch = search;
        pendingCategory = null;
        hasMore = true;
        totalResults = 0;
        currentPage = 1;
        searchResultIcon.setVisibility(View.VISIBLE);
        if (!TextUtils.equals(categoryName.getText(), search.keyword)) {
            categoryName.setText(search.keyword);
            categoryItemCount.setText("");
        }
        if (catBiz != null) {
            catBiz.cancel();
        }
        if (searchBiz != null) {
            searchBiz.cancel();
            searchBiz.searchShop(search.shopId, search.keyword, currentPage, pageSize, sortKey);
        }
        loading = true;
        updateFilterColors();
    }

    /**
     * Like the search event, a category event resets sortKey to the default before loading.
     */
    public void onEventMainThread(LoadItemByCat cat) {
        sortKey = "coefp";
        applyCategory(cat);
    }

    // 根据分类加载商品
    private void applyCategory(LoadItemByCat cat) {
        // Works like applySearch but for a category: the search icon is hidden, the header shows
        // the category name, the search biz is cancelled, and page 1 is queried by shop id and
        // category id.
        pendingSearch = null;
        pendingCategory = cat;
        hasMore = true;
        totalResults = 0;
        currentPage = 1;
        searchResultIcon.setVisibility(View.GONE);
        if (!TextUtils.equals(categoryName.getText(), cat.catItem.name)) {
            categoryName.setText(cat.catItem.name);
            categoryItemCount.setText("");
        }
        if (searchBiz != null) {
            searchBiz.cancel();
        }
        if (catBiz != null) {
            catBiz.cancel();
            catBiz.queryItem(cat.shopId, cat.catItem.id, currentPage, pageSize, sortKey);
        }
        loading = true;
        updateFilterColors();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        selectedColor = activity.getResources().getColor(R.color.mui_c0);
        normalColor = activity.getResources().getColor(R.color.mui_c4);
        // Without a messageBus, both biz objects stay null and every query call in this class is
        // skipped.
        if (messageBus!=null) {
            catBiz = new ShopItemByCatBiz(messageBus);
            searchBiz = new ShopSearchBiz(messageBus);
        }
    }

    @Override
    public void onDetach() {
        // Each biz is cancelled and nulled, so events and scrolls after detaching find no biz and
        // send nothing.
        if (catBiz != null) {
            catBiz.cancel();
            catBiz = null;
        }
        if (searchBiz != null) {
            searchBiz.cancel();
            searchBiz = null;
        }
        super.onDetach();
    }

    // ------------------------- 排序 -------------------------------

    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String order;
            // Maps the clicked label or indicator to a sort key. Any other id, which here means
            // the default filter pair, gives "coefp".
            switch (v.getId()) {
                case R.id.news_filter:
                case R.id.news_indicator_image:
                    order = "oldstarts";
                break;
                case R.id.price_filter:
                case R.id.price_indicator_image:
                    // Price toggles: from "bid" a click gives "_bid", and from any other key,
                    // including "_bid", it gives "bid". So clicks go coefp → bid → _bid → bid.
                    if (TextUtils.equals("bid", sortKey)) {
                        order = "_bid";
                    } else {
                        order = "bid";
                    }
                break;
                case R.id.sale_filter:
                case R.id.sale_indicator_image:
                    order = "hotsell";
                break;
                default:
                    order = "coefp";
            }
            // Clicking the control that is already active does nothing and sends no reload.
            if (TextUtils.equals(sortKey, order)) {
                return;
            }
            sortKey = order;
            currentPage = 1;
            updateFilterColors();
            // applyCategory or applySearch resets to page 1 and sends the query with the new
            // sortKey. When neither is set, only the colors change.
            if (pendingCategory != null) {
                applyCategory(pendingCategory);
            } else if (pendingSearch != null){
                applySearch(pendingSearch);
            }
        }
    };

    // 刷新排序栏选中状态
    final void updateFilterColors() {
        // The null check on defaultFilterView stands for all the sort views, which onCreateView
        // binds together.
        if (defaultFilterView != null) {
            TextView[] unSelectedTextView;
            ImageView[] unSelectedImageView;
            // The price control is shown by swapping its indicator image: sort3 for "bid", sort4
            // for "_bid", and sort2 while another key is active. The other indicators are tinted
            // with selectedColor when chosen.
            switch (sortKey) {
                case "oldstarts":
                    newsFilterView.setTextColor(selectedColor);
                    newsIndicator.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
                    unSelectedTextView = new TextView[]{saleFilterView, priceFilterView, defaultFilterView};
                    unSelectedImageView = new ImageView[]{saleIndicator, defaultIndicator};
                    priceIndicator.setImageResource(R.drawable.tmall_screen_icon_sort2);
                break;
                case "bid":
                case "_bid":
                    priceFilterView.setTextColor(selectedColor);
                    priceIndicator.setImageResource(
                            sortKey == "bid" ? R.drawable.tmall_screen_icon_sort3 : R.drawable.tmall_screen_icon_sort4);
                    unSelectedTextView = new TextView[]{saleFilterView, newsFilterView, defaultFilterView};
                    unSelectedImageView = new ImageView[]{saleIndicator, newsIndicator, defaultIndicator};
                break;
                case "hotsell":
                    saleFilterView.setTextColor(selectedColor);
                    saleIndicator.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
                    unSelectedTextView = new TextView[]{newsFilterView, priceFilterView, defaultFilterView};
                    unSelectedImageView = new ImageView[]{newsIndicator, defaultIndicator};
                    priceIndicator.setImageResource(R.drawable.tmall_screen_icon_sort2);
                break;
                case "coefp":
                default:
                    defaultFilterView.setTextColor(selectedColor);
                    defaultIndicator.setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
                    unSelectedTextView = new TextView[]{newsFilterView, saleFilterView, priceFilterView};
                    unSelectedImageView = new ImageView[]{newsIndicator, saleIndicator};
                    priceIndicator.setImageResource(R.drawable.tmall_screen_icon_sort2);
            }
            // Every control not picked above gets normalColor and loses its tint.
            for (TextView tv : unSelectedTextView) {
                tv.setTextColor(normalColor);
            }
            for (ImageView img : unSelectedImageView) {
                img.clearColorFilter();
            }
        }
    }

    // ------------------------- 排序 -------------------------------

    static class ShopItemAdapter extends BaseItemAdapter<Object> {

        /**
         * 198 dp converted to pixels, e.g. 396 px at density 2.0. It is used as both the width and
         * the height of the requested image.
         */
        private int itemImageSize = 0;
        /**
         * Set by each response handler before its items reach the list, and read by bindItem for
         * every cell.
         */
        private long shopId = 0;

        public ShopItemAdapter(Context context) {
            super(context, R.layout.shop_list_item_merchant);
            itemImageSize = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 198, context.getResources().getDisplayMetrics());
        }

        public void setShopId(long id) {
            shopId = id;
        }

        @Override
        protected void bindItem(final ItemViewHolder holder, Object model) {
            SimpleDraweeView image = (SimpleDraweeView) holder.getView(R.id.shop_item_pic);
            if (model instanceof ComTaobaoSearchApiGetShopItemListResponseDataItemsArray) {
                ComTaobaoSearchApiGetShopItemListResponseDataItemsArray itemModel =
                        (ComTaobaoSearchApiGetShopItemListResponseDataItemsArray) model;
                image.setImageURI(Uri.parse(CrossImage.aliCDNImageSuffix(context, itemModel.picUrl,
                        itemImageSize, itemImageSize)));
                holder.setText(R.id.shop_item_name, itemModel.title).setVisible(R.id.shop_item_rmb, true).
                        setText(R.id.shop_item_price, String.format("%.2f", Double.valueOf(itemModel.salePrice)));
                // For shop id 107922698 the sold count is left blank. For every other shop it
                // reads "销量 " followed by the count.
                if (shopId != 107922698) {
                    holder.setText(R.id.shop_item_count, "销量 " + itemModel.sold);
                }else {
                    holder.setText(R.id.shop_item_count, "");
                }
            } else if (model instanceof MtopTmallInShopSearchServiceSearchShopItemsResponseDataNode) {
                MtopTmallInShopSearchServiceSearchShopItemsResponseDataNode itemModel = (MtopTmallInShopSearchServiceSearchShopItemsResponseDataNode) model;
                image.setImageURI(Uri.parse(CrossImage.aliCDNImageSuffix(context, itemModel.img,
                        itemImageSize, itemImageSize)));
                holder.setText(R.id.shop_item_name, itemModel.title).setVisible(R.id.shop_item_rmb, true).
                        setText(R.id.shop_item_price, itemModel.price);
                if (shopId != 107922698) {
                    holder.setText(R.id.shop_item_count, "销量 " + itemModel.sold);
                }else {
                    holder.setText(R.id.shop_item_count, "");
                }
            }
        }
    }

}
