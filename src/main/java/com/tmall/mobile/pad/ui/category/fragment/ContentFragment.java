/*
 * Shows the main content list for the category picked in the side list. It keeps the last
 * SideBlockListItem received from the bus. When a LoadMainBlock event arrives, it gives that item
 * and the event's models to a CategoryContentAdapter. The first event creates the adapter, and
 * later events refill it and scroll back to the top, so the side item must arrive before its
 * models for the adapter to see it.
 */
package com.tmall.mobile.pad.ui.category.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.TMBaseFragment;
import com.tmall.mobile.pad.ui.category.adapter.CategoryContentAdapter;
import com.tmall.mobile.pad.ui.category.event.LoadMainBlock;
import com.tmall.mobile.pad.utils.ViewHelper;

import cyvolor.com.taobao.tmallsearch.service.TmallNavService.SideBlockListItem;

public class ContentFragment extends TMBaseFragment {

    private ListView listView;

    private SideBlockListItem sideItem;

    private CategoryContentAdapter adapter;

    public ContentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_category_content, container, false);

        listView = (ListView) ViewHelper.findViewById(layout, R.id.content_block_list);

        // A blank white header with the toolbar's height pads the top of the list; unlike the side
        // list's header, it is added as selectable.
        View header = new View(getActivity());
        header.setBackgroundColor(getResources().getColor(android.R.color.white));
        header.setLayoutParams(new AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.toolbar_height)));

        listView.addHeaderView(header);

        return layout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onEventMainThread(SideBlockListItem item) {
        sideItem = item;
    }

    /**
     * Needs onCreateView to have run, since listView is assigned there; the sideItem passed along
     * is the last one received, or null if none has come yet.
     */
    public void onEventMainThread(LoadMainBlock loadMainBlock) {

        if (adapter == null) {

            adapter = new CategoryContentAdapter(getActivity(), loadMainBlock.models);
            adapter.setSideBlockListItem(sideItem);
            listView.setAdapter(adapter);

        } else {
            adapter.setSideBlockListItem(sideItem);
            adapter.replaceAll(loadMainBlock.models);

            // Returns to the first row so that the newly chosen category's content starts at its
            // top.
            listView.smoothScrollToPosition(0);
        }
    }
}
