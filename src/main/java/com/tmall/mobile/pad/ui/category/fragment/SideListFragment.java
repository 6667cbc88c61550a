/*
 * Shows the side list of categories and starts the content search when one is picked. A
 * LoadSideBlock event from the bus fills the list. A tap marks the row selected, asks CategoryBiz
 * to search that category, and posts the tapped item on the same bus, where ContentFragment stores
 * it. The CategoryBiz exists from onAttach to onDetach.
 */
package com.tmall.mobile.pad.ui.category.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.TMBaseFragment;
import com.tmall.mobile.pad.ui.category.adapter.SideListAdapter;
import com.tmall.mobile.pad.ui.category.biz.CategoryBiz;
import com.tmall.mobile.pad.ui.category.event.LoadSideBlock;
import com.tmall.mobile.pad.utils.ViewHelper;

import java.util.List;

import cyvolor.com.taobao.tmallsearch.service.TmallNavService.SideBlockListItem;

public class SideListFragment extends TMBaseFragment {

    private final static String TAG = SideListFragment.class.getSimpleName();

    ListView listView;

    SideListAdapter adapter;

    CategoryBiz categoryBiz;

    public SideListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_category_side, container, false);

        listView = (ListView) ViewHelper.findViewById(layout, R.id.navigate_side_list);

        View header = new View(getActivity());
        header.setBackgroundColor(getResources().getColor(android.R.color.white));
        header.setLayoutParams(new AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.toolbar_height)));

        // Added as not selectable, so taps on it never reach the item click listener, and every
        // real row's list position is one higher than its adapter index.
        listView.addHeaderView(header, null, false);
        return layout;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        categoryBiz = new CategoryBiz(messageBus);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cancels the CategoryBiz and drops it; the next onAttach creates a fresh one on the
        // current messageBus.
        if (categoryBiz != null) {
            categoryBiz.cancel();
            categoryBiz = null;
        }
    }

    /**
     * Each event builds a new adapter and a new click listener, so any earlier selection is lost.
     */
    public void onEventMainThread(LoadSideBlock loadSideBlock) {
        List<SideBlockListItem> items = loadSideBlock.items;

        adapter =
            new SideListAdapter(getActivity(), R.layout.category_list_item_category_cell, items);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Subtracts the header row: tapping the first category gives position 1, which is
                // index 0 in the adapter.
                adapter.selectedPosition = position - 1;
                final SideBlockListItem item =
                    (SideBlockListItem) adapter.getItem(position - 1);
                // Uses the CategoryBiz created in onAttach to request the content for this
                // category's id.
                categoryBiz.search(item.id);

                if (messageBus != null) {
                    // ContentFragment keeps this item as its sideItem for the next LoadMainBlock
                    // it receives.
                    messageBus.post(item);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
