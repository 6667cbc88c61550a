/*
 * Shows a shop summary: it inflates a layout with a logo, name and description, fills them from a
 * Minisite, and keeps only the shop id for getShopId.
 */
package com.tmall.mobile.pad.ui.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tmall.mobile.pad.R;

import cyvolor.mtop.tmall.search.searchItems.Minisite;

import com.squareup.picasso.Picasso;

public class MinisiteView extends LinearLayout {

    public MinisiteView(Context context) {
        super(context);
        initView();
    }

    public MinisiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MinisiteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private ImageView logoView;
    private TextView nameView;
    private TextView descView;
    /**
     * Holds only the shop id copied in setData; before any setData call, getShopId returns
     * whatever a new Minisite holds.
     */
    private Minisite minisite = new Minisite();

    private void initView() {
        View contentView = inflate(getContext(), R.layout.search_view_mini_site, this);
        logoView = (ImageView) contentView.findViewById(R.id.shop_logo);
        nameView = (TextView) contentView.findViewById(R.id.shop_name);
        descView = (TextView) contentView.findViewById(R.id.shop_desc);
    }

    public void setData(Minisite minisite) {
        // Picasso loads the logo asynchronously. Only the id is copied from the argument; the
        // object itself is not kept.
        Picasso.with(getContext())
                .load(minisite.logo).into(logoView);
        nameView.setText(minisite.shop_name);
        descView.setText(minisite.desc);
        this.minisite.shop_id = minisite.shop_id;
    }

    public long getShopId() {
        return minisite.shop_id;
    }
}
