/*
 * Feeds a Gallery five copies of one drawable, building a new 200-by-200 ImageView for each
 * requested position and stretching the image to fill it.
 */
package com.tmall.mobile.pad.ui.home.content;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.tmall.mobile.pad.R;

public class MediaAlbumAdapter extends BaseAdapter {

    private Context context;

    public MediaAlbumAdapter(Context context) {
        this.context = context;
    }

    /**
     * The array length sets getCount, so changing it changes how many Gallery items appear.
     */
    private Integer[] images = {R.drawable.yw_1222, R.drawable.yw_1222, R.drawable.yw_1222,
            R.drawable.yw_1222, R.drawable.yw_1222};

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        // Item and id are both just the position; no model object is kept.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(images[position]);
        // Gallery.LayoutParams are in raw pixels, not dp, so the size on screen varies with
        // density.
        imageView.setLayoutParams(new Gallery.LayoutParams(200, 200));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
