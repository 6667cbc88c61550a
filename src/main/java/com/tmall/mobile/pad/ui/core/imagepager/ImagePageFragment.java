/*
 * Shows one image loaded from a URL that is passed in as a fragment argument. newInstance stores
 * the URL under a fixed key, and onCreateView reads it back and hands it to a Fresco drawee view,
 * so the URL survives recreation of the fragment.
 */
package com.tmall.mobile.pad.ui.core.imagepager;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;

import com.facebook.common.internal.Preconditions;

public class ImagePageFragment extends Fragment {

    public static ImagePageFragment newInstance(String imageUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("screenslidepagefragment.picurl", imageUrl);
        ImagePageFragment fragment = new ImagePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_page, container, false);
        Bundle bundle = getArguments();
        // Without arguments, the inflated layout is returned with no image set.
        if (bundle != null) {
            String picUrl = bundle.getString("screenslidepagefragment.picurl");
            // Arguments that lack the URL fail here with a NullPointerException instead of
            // producing an empty page.
            Preconditions.checkNotNull(picUrl);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.pic);
            simpleDraweeView.setImageURI(Uri.parse(picUrl));
        }
        return view;
    }
}
