/*
 * Shows the user's browsing footprint as a six-column grid grouped by day, with paging and a
 * multi-select delete mode. onCreate sends the first query for 40 entries before now, and each
 * result arrives in onEventMainThread. That handler records the last entry's time as the next
 * paging cursor, buckets the entries by yyyyMMdd date and passes the buckets to BlockAdapter.
 * Scrolling near the end requests the next page from that cursor, guarded by loadingMore.
 * Confirmed deletions go through FootprintDelBiz, and its response tells the adapter to delete and
 * then leaves edit mode.
 */
package com.tmall.mobile.pad.ui.footprint.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.TMBaseFragment;
import com.tmall.mobile.pad.ui.footprint.FootprintActivity;
import com.tmall.mobile.pad.ui.footprint.adapter.BlockAdapter;
import com.tmall.mobile.pad.ui.footprint.adapter.BlockItemDecoration;
import com.tmall.mobile.pad.ui.footprint.biz.FootprintBiz;
import com.tmall.mobile.pad.ui.footprint.biz.FootprintDelBiz;
import com.tmall.mobile.pad.ui.footprint.data.FootprintItem;
import com.tmall.mobile.pad.ui.footprint.data.FootprintResponseData;
import com.tmall.mobile.pad.utils.ViewHelper;
import com.tmall.mobile.pad.widget.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import cyvolor.mtop.taobao.mustang.batchdelitems3.MtopTaobaoMustangBatchdelitems3ResponseData;

public class ContentFragment extends TMBaseFragment implements BlockAdapter.MaskStateLisener {

    /**
     * Day buckets from the latest response only, keyed by yyyyMMdd; a fresh map replaces it on
     * every response, and it is cleared on destroy.
     */
    private HashMap<String, ArrayList<FootprintItem>> blockMap;
    View markLayer;
    /**
     * True while multi-select is on; the back listener reads it, and the scroll listener keeps the
     * edit button hidden while it is set.
     */
    boolean editing = false;
    View editBar;
    View editButton;
    TextView deleteButton;
    private TextView selectedCountView;
    RecyclerView recyclerView;
    FootprintBiz footprintBiz;

    private View emptyView;
    /**
     * Time of the last entry received, sent as fromTime for the next page; -1 means there is
     * nothing more to request, and it blocks paging in the scroll listener.
     */
    long lastTime = -1L;
    /**
     * Set when a page request goes out and cleared by every response, so a burst of scroll events
     * sends at most one request.
     */
    boolean loadingMore;
    GridLayoutManager layoutManager;

    /**
     * Kept in a field so that both the delete response and the 60-second fallback can dismiss it.
     */
    LoadingDialog loadingDialog;

    public ContentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first page starts from the current time in milliseconds and asks for 40 entries; the
        // result comes back through messageBus.
        long loadPointer = Calendar.getInstance().getTimeInMillis();

        footprintBiz = new FootprintBiz(messageBus);
        footprintBiz.queryFootprint(loadPointer, 40);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_footprint_content, container, false);
        markLayer = view.findViewById(R.id.content_mark_layer);
        editBar = view.findViewById(R.id.footprint_edit_bar);
        editButton = view.findViewById(R.id.footprint_edit);
        // Entering edit mode makes the adapter editable, swaps the edit button for the edit bar
        // and shows the mask layer; exitEditMode undoes each of these steps.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editing = true;
                applyEditable(editing);
                editBar.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
                markLayer.setVisibility(View.VISIBLE);
            }
        });
        emptyView = ViewHelper.findViewById(view, R.id.empty_view);
        initBottomBar(editBar);
        initRecyclerView(view);
        registerBackListener();
        return view;
    }

    /**
     * Makes the back key leave edit mode instead of the screen; the listener returns true only
     * when editing was on and has just been turned off.
     */
    private void registerBackListener() {
        ((FootprintActivity) getActivity()).setOnBackPressedListener(new FootprintActivity.OnBackPressedListener() {
            @Override
            public boolean doBack() {
                if (editing) {
                    exitEditMode();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void initRecyclerView(View view) {
        // Pixel threshold for one scroll step; vertical moves no larger than this leave the edit
        // button as it is.
        final int space = getResources().getDimensionPixelOffset(R.dimen.footprint_scroll_flicker);

        recyclerView = (RecyclerView) ViewHelper.findViewById(view, R.id.content_block_list);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private int itemCount;
            private int childCount;
            private int firstVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Log.d("ContentFragment", String.format("dx : %s ,dy : %s", dx, dy));
                // Scrolling down by more than space hides the edit button, and scrolling up by
                // more than space shows it again, except while editing, when the edit bar takes
                // its place.
                if (dy > space && editButton.getVisibility() != View.GONE) {
                    editButton.setVisibility(View.GONE);
                }
                if (dy < -space && !editing && editButton.getVisibility() != View.VISIBLE) {
                    editButton.setVisibility(View.VISIBLE);
                }

                childCount = layoutManager.getChildCount();
                itemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                // Requests the next page once no more than 40 items lie past the first visible
                // position. For example, 80 items, 12 attached children and first visible 30 give
                // 68 <= 70, so a page is requested. lastTime -1 stops paging after an empty page.
                if (loadingMore == false && (itemCount - childCount) <= (firstVisiblePosition + 40)
                        && footprintBiz != null && lastTime != -1L) {
                    footprintBiz.queryFootprint(lastTime, 40);
                    loadingMore = true;
                }
            }
        });

        // blockMap may still be null at this point; later pages reach this adapter through addAll.
        BlockAdapter adapter = new BlockAdapter(getActivity(), blockMap);
        adapter.setMaskStateLisener(this);
        recyclerView.setAdapter(adapter);

        // Must run after setAdapter, because initLayoutManager reads the adapter for span sizes
        // and for the item decoration.
        initLayoutManager();
    }

    private void applyEditable(boolean editing) {
        BlockAdapter adapter = (BlockAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.setEditable(editing);
        }
    }

    private void initBottomBar(View view) {
        view.findViewById(R.id.footprint_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BlockAdapter adapter = (BlockAdapter) recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.selectAll();
                }
            }
        });
        deleteButton = (TextView) view.findViewById(R.id.footprint_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("确定要删除这些宝贝浏览记录吗？");
                builder.setPositiveButton(getResources().getText(R.string.footprint_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //offer to api
                        BlockAdapter blockAdapter = (BlockAdapter) recyclerView.getAdapter();
                        // IDs of the marked items as one string from the adapter, passed unchanged
                        // as the batch delete's items.
                        String delString = blockAdapter.getDeleteItems();
                        FootprintDelBiz footprintDelBiz = new FootprintDelBiz(messageBus);
                        footprintDelBiz.delete(delString);
                        // The loading dialog stays up until the delete response dismisses it, or
                        // for at most 60000 ms through the delayed dismissal below.
                        loadingDialog = new LoadingDialog().show(getActivity(), true, true);
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            }
                        }, 60000);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(getResources().getText(R.string.footprint_cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // The confirm dialog opens only when the adapter reports marked items; with
                // nothing marked, the tap does nothing.
                if (!TextUtils.isEmpty(((BlockAdapter) recyclerView.getAdapter()).getDeleteItems())) {
                    builder.show();
                }
            }
        });
        view.findViewById(R.id.footprint_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the delete button to its normal color before leaving edit mode, the same
                // color onMaskAllRemoved sets.
                deleteButton.setTextColor(getResources().getColor(R.color.footprint_text_operate));
                exitEditMode();
            }
        });
        selectedCountView = (TextView) view.findViewById(R.id.footprint_selected_count);
    }

    /**
     * Undoes every change the edit button made; cancel, the back key and the delete response all
     * call it.
     */
    final void exitEditMode() {
        editing = false;
        applyEditable(editing);
        markLayer.setVisibility(View.GONE);
        editBar.setVisibility(View.GONE);
        editButton.setVisibility(View.VISIBLE);
    }

    /**
     * Handles each query page: a non-empty page moves lastTime to its last entry's time, while an
     * empty page or a null result sets lastTime to -1 and ends paging. Every path clears
     * loadingMore.
     */
    public void onEventMainThread(FootprintResponseData respData) {
        if (respData != null && respData.footprint != null) {
            List<FootprintItem> items = respData.footprint;

            if (items.size() != 0) {
                FootprintItem item = items.get(items.size() - 1);
                // The last entry's time becomes fromTime for the next page request; item.time is
                // unboxed here, so it must be non-null.
                lastTime = item.time;
            } else {
                loadingMore = false;
                lastTime = -1L;
            }

            // SimpleDateFormat without a locale or zone uses the device defaults, so day
            // boundaries follow local time.
            blockMap = new HashMap<String, ArrayList<FootprintItem>>();
            for (FootprintItem item : items) {
                Date date = new Date(item.time);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String dateFormat = sdf.format(date);
                // The first entry of a day creates that day's list, and later entries of the same
                // day are appended, so response order is kept within each day.
                if (blockMap.get(dateFormat) == null) {
                    ArrayList<FootprintItem> itemList = new ArrayList<FootprintItem>();
                    itemList.add(item);
                    blockMap.put(dateFormat, itemList);
                } else {
                    blockMap.get(dateFormat).add(item);
                }
            }

            // Normally merges into the adapter set in initRecyclerView; a new adapter is made only
            // if none is set.
            if (recyclerView.getAdapter() == null) {
                BlockAdapter adapter = new BlockAdapter(getActivity(), blockMap);
                recyclerView.setAdapter(adapter);
            } else {
                ((BlockAdapter) recyclerView.getAdapter()).addAll(blockMap);
            }
            loadingMore = false;
            if (items.size() != 0) {
                // The empty view is hidden once any page has entries and is not shown again here.
                emptyView.setVisibility(View.GONE);
            }
        } else {
            loadingMore = false;
            lastTime = -1L;
        }
    }

    /**
     * Delete response: dismisses the loading dialog without waiting for the 60-second fallback,
     * tells the adapter to delete, and leaves edit mode.
     */
    public void onEventMainThread(MtopTaobaoMustangBatchdelitems3ResponseData data) {
        if (loadingDialog != null) {
            loadingDialog.dismissImmediately();
        }
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            ((BlockAdapter)recyclerView.getAdapter()).delete();
        }
        exitEditMode();
    }

    private void initLayoutManager() {
        final BlockAdapter adapter = (BlockAdapter) recyclerView.getAdapter();
        // The grid has six spans per row; view type 0 takes one span, so six such cells share a
        // row, and every other type fills a whole row on its own.
        layoutManager = new GridLayoutManager(getActivity(), 6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 6;
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        spanSize = 1;
                        break;
                }
                return spanSize;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The decoration is given the same adapter the span lookup uses.
        RecyclerView.ItemDecoration itemDecoration = new BlockItemDecoration(adapter, getActivity());
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels outstanding queries and drops the biz, so the scroll listener's null check stops
        // any further page requests.
        if (footprintBiz != null) {
            footprintBiz.cancelAll();
            footprintBiz = null;
        }
        if (blockMap != null) {
            blockMap.clear();
            blockMap = null;
        }
    }

    @Override
    public void onMaskAdded(int deleteItemCount) {
        deleteButton.setTextColor(getResources().getColorStateList(R.color.footprint_text_delete_red));
        String selectedString = String.format(getResources().getString(R.string.footprint_delete_item_format), deleteItemCount);
        selectedCountView.setText(selectedString);
    }

    @Override
    public void onMaskAllRemoved() {
        deleteButton.setTextColor(getResources().getColorStateList(R.color.footprint_text_operate));
    }
}
