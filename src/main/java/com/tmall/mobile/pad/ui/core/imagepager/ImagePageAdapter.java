/*
 * Supplies a view pager with one image page fragment per URL, building each page on demand from
 * its list position.
 */
package com.tmall.mobile.pad.ui.core.imagepager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImagePageAdapter extends FragmentStatePagerAdapter {
    private List<String> imageUrls = new ArrayList<String>();

    public ImagePageAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return ImagePageFragment.newInstance(imageUrls.get(position));
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    public void addAll(List<String> imageUrls) {
        // Keeps the caller's list itself instead of appending to or copying it, so set it before
        // the adapter is attached to a pager, as ImagePagerActivity does.
        this.imageUrls = imageUrls;
    }
}
