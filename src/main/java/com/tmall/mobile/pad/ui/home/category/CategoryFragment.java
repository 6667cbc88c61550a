/*
 * Hosts the category list. onAttach creates the loader with the message bus, and onCreateView
 * connects an expandable list to a CategoryAdapter. The list is filled first from locally stored
 * JSON, and fresh data later arrives through onEventMainThread(HomeCategoryResponseData). Tapping
 * a child opens search with the child's name as the keyword. Tapping a group marks it selected and
 * sends a tracking event. onDetach clears the loader and adapter.
 */
package com.tmall.mobile.pad.ui.home.category;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.common.usertrack.TMUserTrack;
import com.tmall.mobile.pad.common.usertrack.TMUserTrackInfo;
import com.tmall.mobile.pad.ui.TMBaseFragment;
import com.tmall.mobile.pad.ui.home.category.biz.CategoryBiz;
import com.tmall.mobile.pad.ui.home.datatype.HomeCategoryResponse;
import com.tmall.mobile.pad.ui.home.datatype.HomeCategoryResponseData;
import com.tmall.mobile.pad.ui.home.events.RefreshEvent;

import unnamed.ParamMap;

public class CategoryFragment extends TMBaseFragment
        implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    private CategoryAdapter categoryAdapter;
    private CategoryBiz categoryBiz;

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category, container, false);
        ExpandableListView listView = (ExpandableListView) root.findViewById(android.R.id.list);
        // The adapter must exist before the local data is pushed below, because the handler calls
        // setData on it. categoryBiz was already set in onAttach, which runs before this method.
        categoryAdapter = new CategoryAdapter(getActivity());
        listView.setAdapter(categoryAdapter);
        // Hides the built-in arrow; the adapter's own indicator view marks the selected group
        // instead.
        listView.setGroupIndicator(null);
        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(this);

        // 优先加载本地数据
        onEventMainThread(JSON.parseObject(categoryBiz.loadLocalCategory(), HomeCategoryResponse.class).data);
        // 再加载接口数据
        categoryBiz.loadCategory();
        return root;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        categoryBiz = new CategoryBiz(messageBus);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        categoryBiz = null;
        categoryAdapter = null;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
                                int childPosition, long id) {
        HomeCategoryResponseData.Category category =
                (HomeCategoryResponseData.Category) categoryAdapter.getChild(groupPosition, childPosition);

        startActivity(NavigatorUtils.createIntent(getActivity(),
                "search", ParamMap.of("keyword", category.className)));
        // Returning true tells the list the tap is handled.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        categoryAdapter.setSelectedGrpPos(groupPosition);
        // Tracks the group's bannerTitle together with its zero-based position, so tapping the
        // third group sends "&index=2".
        TMUserTrack.buttonClick(TMUserTrackInfo.clickHomeCategoryEvent
                + "&name=" + ((HomeCategoryResponseData.Category) categoryAdapter.getGroup(groupPosition)).bannerTitle
                + "&index=" + String.valueOf(groupPosition));
        // Returning false lets the list carry out its usual expand or collapse.
        return false;
    }

    // 分类数据返回
    public void onEventMainThread(HomeCategoryResponseData event) {
        categoryAdapter.setData(event.classes);
    }

    // 刷新数据
    public void onEventMainThread(RefreshEvent event) {
        // categoryBiz is null after onDetach, so a refresh that arrives while detached does
        // nothing.
        if (categoryBiz != null) {
            categoryBiz.loadCategory();
        }
    }
}
