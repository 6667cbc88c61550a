/*
 * Lists an item's description pictures, one image row per URL, followed by one caller-supplied
 * footer view as the last row. setData must supply the URL list before the list asks for its
 * count. setFooterView supplies the view returned for the last position.
 */
package com.tmall.mobile.pad.ui.detail.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;

import java.util.List;

public class ItemDescAdapter extends ArrayAdapter {
    private List<String> picUrls;
    private LayoutInflater inflater;
    private View footerView;

    public ItemDescAdapter(Context context) {
        super(context, 0);
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    // one extra row for the footer view
    @Override
    public int getCount() {
        // For example, three URLs give a count of four, and position three is the footer row.
        return picUrls.size() + 1;
    }

    @Override
    public String getItem(int position) {
        return picUrls.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < picUrls.size()) {
            ImageView imageView;
            // Only a view that carries a tag is reused; the tag holds its image view, so rebinding
            // skips findViewById.
            if(convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.list_item_item_desc, parent, false);
                imageView = (SimpleDraweeView) convertView.findViewById(R.id.item_pic);
                convertView.setTag(imageView);
            } else {
                imageView = (ImageView) convertView.getTag();
            }
            imageView.setImageURI(Uri.parse(picUrls.get(position)));
        } else {
            // The footer replaces whatever convertView was offered for that position.
            convertView = footerView;
        }
        return convertView;
    }

}
