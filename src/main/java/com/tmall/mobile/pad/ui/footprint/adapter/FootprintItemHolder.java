/*
 * Holds the views of one footprint grid cell, looked up once when the holder is created so
 * BlockAdapter can rebind them without searching again.
 */
package com.tmall.mobile.pad.ui.footprint.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.widget.mui.IconFontTextView;

/**
 * 脚印ItemHodler
 */
public class FootprintItemHolder extends RecyclerView.ViewHolder {

    public SimpleDraweeView image;//图片
    public TextView title;//标题
    public TextView price;
    /**
     * Shown only in edit mode; its icon and colour show whether the cell is selected.
     */
    public IconFontTextView selectIcon;
    public View markLayer;//编辑态未选中时展示的遮罩
    /**
     * Shown outside edit mode on the cell whose detail window is open.
     */
    public View borderLayer;

    public FootprintItemHolder(View itemView) {
        super(itemView);
        image = (SimpleDraweeView) itemView.findViewById(R.id.cell_image);
        title = (TextView) itemView.findViewById(R.id.main_title);
        price = (TextView) itemView.findViewById(R.id.price_title);
        selectIcon = (IconFontTextView) itemView.findViewById(R.id.select_icon);
        markLayer = itemView.findViewById(R.id.footprint_mark_layer);
        borderLayer = itemView.findViewById(R.id.footprint_boder_layer);
    }
}
