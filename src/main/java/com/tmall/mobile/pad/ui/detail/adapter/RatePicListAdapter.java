/*
 * Binds each photo URL of a rating to a drawee view, asking for the image at one fixed pixel size
 * for both width and height.
 */
package com.tmall.mobile.pad.ui.detail.adapter;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.images.CrossImage;

import unnamed.AdapterHelper;
import unnamed.BaseItemAdapter;

public class RatePicListAdapter extends BaseItemAdapter<String> {
    private int picSize = 0;
    public RatePicListAdapter(Context context) {
        super(context, R.layout.list_item_rate_pic);
        // The dimension is read once, in pixels, and reused as both the width and the height
        // argument in every bind.
        picSize = context.getResources().getDimensionPixelSize(R.dimen.rate_item_pic_size);
    }

    @Override
    protected void bindView(AdapterHelper helper, String item) {
        SimpleDraweeView imageView = helper.getView(R.id.rate_pic);
        imageView.setImageURI(Uri.parse(CrossImage.aliCDNImageSuffix(context, item, picSize, picSize)));
    }
}
