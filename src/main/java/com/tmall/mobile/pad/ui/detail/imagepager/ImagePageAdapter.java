/*
 * Feeds one image pager fragment per URL to a ViewPager. FragmentStatePagerAdapter creates pages
 * on demand through getItem and tears down off-screen ones. getCount and getItem both read the
 * list that addAll stores.
 */
package com.tmall.mobile.pad.ui.detail.imagepager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImagePageAdapter extends FragmentStatePagerAdapter {

    private List<String> imageUrls = new ArrayList<String>();

    public ImagePageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Replaces the list rather than appending to it. The given list object itself is kept, so
     * later changes to it change what getCount and getItem see.
     */
    public void addAll(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public Fragment getItem(int position) {
        return ImagePageFragment.newInstance(imageUrls.get(position));
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }
}
