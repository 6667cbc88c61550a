/*
 * Controls shown above the search results: sort buttons, a price order toggle, a filter button and
 * a horizontal brand bar. It takes the current request from sticky SearchModel events. Taps then
 * edit the request's sort or brand fields, and the same object is reposted on the message bus,
 * where the result fragment runs it. The brand bar is filled from the first result that has brands
 * and fades in or out as its label checkbox toggles. Until a SearchModel arrives, request is null
 * and sort and price taps do nothing.
 */
package com.tmall.mobile.pad.ui.search.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.TMBaseFragment;
import com.tmall.mobile.pad.ui.search.adapter.BrandListAdapter;
import com.tmall.mobile.pad.ui.search.data.SearchModel;
import com.tmall.mobile.pad.ui.search.event.OpenFilterDialogEvent;
import com.tmall.mobile.pad.ui.search.helper.SearchHelper;
import com.tmall.mobile.pad.ui.search.view.BrandItemView;
import com.tmall.mobile.pad.ui.search.view.SearchLabelCheckBox;
import com.tmall.mobile.pad.ui.search.view.SearchLabelView;

import cyvolor.mtop.tmall.search.searchItems.MtopTmallSearchSearchItemsRequest;

public class SearchBarFragment extends TMBaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, BrandItemView.OnCheckedChangeListener {

    private SearchLabelView priceFilterView;

    /**
     * Taken from the latest SearchModel. Sort and brand are written into this object, and this
     * object itself is reposted.
     */
    private MtopTmallSearchSearchItemsRequest request;

    RecyclerView brandRecyclerView;

    private SearchLabelCheckBox brandCheckBox;

    private BrandListAdapter brandAdapter;

    /**
     * Kept so showBrandBar can cancel a fade-out that is still running before it starts the
     * fade-in.
     */
    private ObjectAnimator hideAnimator;

    public static SearchBarFragment newInstance() {
        return new SearchBarFragment();
    }

    public SearchBarFragment() {
        sticky = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        final View view = inflater.inflate(R.layout.fragment_search_bar, container, false);

        brandRecyclerView = (RecyclerView) view.findViewById(R.id.brand_list);
        // A horizontal layout makes the brands one scrolling row.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        brandRecyclerView.setLayoutManager(mLayoutManager);
        brandAdapter = new BrandListAdapter();
        // The adapter updates its checked id set before calling this fragment, so
        // getCheckedBrandIds is already current inside the callback.
        brandAdapter.setOnCheckedChangeListener(this);
        brandRecyclerView.setAdapter(brandAdapter);

        brandCheckBox = (SearchLabelCheckBox) view.findViewById(R.id.label_for_brand_bar);
        brandCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showBrandBar();
                } else {
                    hideBrandBar();
                }
            }
        });

        view.findViewById(R.id.custom_filter_view).setOnClickListener(this);

        final RadioGroup filterGroup = (RadioGroup) view.findViewById(R.id.filter_group);
        filterGroup.setOnCheckedChangeListener(this);

        priceFilterView = (SearchLabelView) filterGroup.findViewById(R.id.price_filter_view);
        priceFilterView.setOnClickListener(this);

        return view;
    }

    public void onEventMainThread(SearchModel model) {
        request = model.request;
        // the brand bar is filled only once, from the first result that carries brands
        if (brandAdapter.getItemCount() == 0) {
            // With no brands, the label is hidden while still keeping its layout space, and the
            // bar is left as it is.
            if (model.result.brand_list == null || model.result.brand_list.size() <= 0) {
                brandCheckBox.setVisibility(View.INVISIBLE);
            } else {
                brandAdapter.replaceAll(model.result.brand_list);
                brandCheckBox.setVisibility(View.VISIBLE);
                // If the label was unchecked, this fires its listener and so fades the bar in.
                brandCheckBox.setChecked(true);
            }
        }
    }

    void showBrandBar() {
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        brandRecyclerView.setVisibility(View.VISIBLE);
        // Alpha is reset to 0 so the fade-in always starts from transparent, even if a fade-out
        // was halfway through.
        brandRecyclerView.setAlpha(0);
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(brandRecyclerView, "alpha", 0, 1);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    void hideBrandBar() {
        // 300 ms fade to transparent; the bar is made invisible only when the fade ends.
        final ObjectAnimator objectAnimator =  ObjectAnimator.ofFloat(brandRecyclerView, "alpha", 1, 0);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                // The label is checked again at the end, so a fade-out cancelled by showBrandBar,
                // with the label already checked, does not hide the bar.
                if (!brandCheckBox.isChecked()) {
                    brandRecyclerView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        hideAnimator = objectAnimator;
        objectAnimator.start();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Sorting needs a request to edit, so taps before the first SearchModel are ignored.
        if (request == null) {
            return;
        }
        // Only the sales and default buttons change sort here; the price button is handled in
        // onClick, and other ids post nothing.
        switch (checkedId) {
            case R.id.sales_filter_view:
                request.sort = "d";
                messageBus.post(request);
                break;
            case R.id.default_filter_view:
                request.sort = "s";
                messageBus.post(request);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (request == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.price_filter_view:
                // toggles between ascending ("p") and descending ("pd") price order
                if (priceFilterView.isChecked()) {
                    // Trace for a checked price view: a first tap, or a tap after another sort,
                    // sets "p" and shows up; a tap while "p" sets "pd" and shows down; a tap while
                    // "pd" returns to "p".
                    if (TextUtils.equals(request.sort, "p")) {
                        priceFilterView.checkDown();
                        request.sort = "pd";
                    } else {
                        request.sort = "p";
                        priceFilterView.checkUp();
                    }
                }
                // Posted even when the price view is unchecked, which reruns the request with its
                // sort unchanged.
                messageBus.post(request);
                break;
            case R.id.custom_filter_view:
                // Opening the dialog is left to whoever handles this event.
                messageBus.post(new OpenFilterDialogEvent());
                break;
        }
    }

    @Override
    public void onCheckedChanged(BrandItemView itemView, boolean checked) {
        // Rebuilt from the adapter's whole set, so the brand field lists every checked brand, not
        // only the one that just changed.
        request.brand = SearchHelper.extractIds(brandAdapter.getCheckedBrandIds());
        Log.d("SearchBarFragment", request.brand);
        messageBus.post(request);
    }
}
