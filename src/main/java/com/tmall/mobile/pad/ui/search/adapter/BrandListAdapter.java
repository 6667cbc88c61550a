/*
 * Shows a horizontal list of brands, each in a BrandItemView, and keeps the set of ids of the
 * brands the user has checked. Every view it creates reports check changes back to this adapter.
 * The adapter updates the id set and then forwards the change to one outer listener. The brand
 * behind a view is found through the view's tag, which is set on each bind.
 */
package com.tmall.mobile.pad.ui.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tmall.mobile.pad.ui.search.view.BrandItemView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cyvolor.mtop.tmall.search.searchItems.SearchBrand;

public class BrandListAdapter extends RecyclerView.Adapter<BrandListAdapter.ViewHolder> implements BrandItemView.OnCheckedChangeListener {

    /**
     * Backing list, replaced as a whole by replaceAll rather than merged.
     */
    private List<SearchBrand> brands = new ArrayList<SearchBrand>();
    private BrandItemView.OnCheckedChangeListener listener;
    /**
     * Ids are not cleared by replaceAll, so a brand's check stays recorded after the list is
     * swapped.
     */
    private Set<Long> checkedBrandIds = new HashSet<Long>();

    public void replaceAll(List<SearchBrand> brands) {
        this.brands.clear();
        this.brands = brands;
        notifyDataSetChanged();
    }

    @Override
    public BrandListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BrandItemView v = new BrandItemView(viewGroup.getContext());
        v.setOnCheckedChangeListener(this);
        return new BrandListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BrandListAdapter.ViewHolder viewHolder, int i) {
        // The tag lets onCheckedChanged map a recycled view back to the brand it currently shows.
        viewHolder.itemView.setTag(brands.get(i));
        ((BrandItemView) viewHolder.itemView).setBrand(brands.get(i));
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(BrandItemView itemView) {
            super(itemView);
        }

    }

    public void setOnCheckedChangeListener(BrandItemView.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public Set<Long> getCheckedBrandIds() {
        return checkedBrandIds;
    }

    @Override
    public void onCheckedChanged(BrandItemView itemView, boolean checked) {
        // With no outer listener set, check changes are ignored and the id set is not updated.
        if (listener != null) {
            SearchBrand brand = (SearchBrand) itemView.getTag();
            if (checked) {
                this.checkedBrandIds.add(brand.brand_id);
            } else if (this.checkedBrandIds.contains(brand.brand_id)) {
                this.checkedBrandIds.remove(brand.brand_id);
            }
            listener.onCheckedChanged(itemView, checked);
        }
    }
}
