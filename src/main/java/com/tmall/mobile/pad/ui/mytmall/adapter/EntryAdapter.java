/*
 * Fills a RecyclerView with a fixed list of entries whose titles and icons come from two array
 * resources. The titles and icon ids are read once in the constructor. Each bound row keeps its
 * position as its view tag and shares this adapter as click listener. A click hands a Runnable to
 * LoginManager, and when that runs, forward maps the position to a destination: collection screens
 * for the first two rows, web pages for the next three.
 */
package com.tmall.mobile.pad.ui.mytmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.login.LoginManager;
import com.tmall.mobile.pad.common.navigator.NavigatorUtils;
import com.tmall.mobile.pad.databinding.MytmallEntryBinding;
import com.tmall.mobile.pad.ui.mytmall.CollectionActivity;

import unnamed.DataBindingUtil;

public class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.BindingHolder> implements View.OnClickListener {

    private Context context;
    private String[] titles;
    private TypedArray icons;
    /**
     * Icon resource ids are copied out so that the TypedArray can be recycled right away in the
     * constructor.
     */
    private int[] iconIds;

    public EntryAdapter(Context context) {
        this.context = context;
        Resources resources = context.getResources();
        titles = resources.getStringArray(R.array.mytmall_entry_titles);
        icons = resources.obtainTypedArray(R.array.mytmall_entry_icon);
        // The item count comes from titles, so the icon array needs at least as many entries as
        // the title array.
        iconIds = new int[icons.length()];
        for (int i = 0; i < iconIds.length; i++) {
            // An entry that is not a resource reference yields -1.
            iconIds[i] = icons.getResourceId(i, -1);
        }
        // The TypedArray must not be touched after recycle; only iconIds is used from here on.
        icons.recycle();
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MytmallEntryBinding binding = (MytmallEntryBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.mytmall_entry, parent, false);
        BindingHolder holder = new BindingHolder(binding.getRoot());
        // The generated binding is stored on the holder so rebinding sets values without looking
        // up views.
        holder.binding = binding;
        return holder;
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        holder.binding.setTitle(titles[position]);
        holder.binding.setIcon(iconIds[position]);
        // The position is stored as the tag because a single listener serves all rows and must
        // know which row was tapped.
        holder.binding.getRoot().setTag(position);
        holder.binding.getRoot().setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    @Override
    public void onClick(final View view) {
        // Navigation is wrapped in a Runnable passed to LoginManager, which decides when it runs.
        LoginManager.getInstance().login(new Runnable() {
            @Override
            public void run() {
                // The tag is read when the Runnable runs, so it reflects the row's most recent
                // binding.
                int index = (Integer) view.getTag();
                forward(index);
            }
        });
    }

    public final void forward(int index) {
        // Indices 0 and 1 both open CollectionActivity, with display_type 0 or 1, and 2 to 4 open
        // string-resource links in a web view. For example, tapping the third row (index 2) opens
        // the brand link. Any other index does nothing.
        switch (index) {
            case 0:
                Intent item = new Intent(context, CollectionActivity.class);
                item.putExtra("display_type", 0);
                context.startActivity(item);
                break;
            case 1:
                Intent shop = new Intent(context, CollectionActivity.class);
                shop.putExtra("display_type", 1);
                context.startActivity(shop);
                break;
            case 2:
                NavigatorUtils.viewInWebView(context, context.getString(R.string.entry_link_brand));
                break;
            case 3:
                NavigatorUtils.viewInWebView(context, context.getString(R.string.entry_link_coupon));
                break;
            case 4:
                NavigatorUtils.viewInWebView(context, context.getString(R.string.entry_link_point));
                break;
        }
    }

    /**
     * Holds the row's data binding, which onCreateViewHolder assigns right after construction.
     */
    public static class BindingHolder extends RecyclerView.ViewHolder {

        MytmallEntryBinding binding;

        public BindingHolder(View itemView) {
            super(itemView);
        }
    }
}
