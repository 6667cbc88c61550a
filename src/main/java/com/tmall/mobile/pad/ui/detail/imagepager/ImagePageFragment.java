/*
 * Shows one image from a URL passed in through fragment arguments. newInstance stores the URL in a
 * Bundle, and onCreateView reads it back and hands it to a Fresco SimpleDraweeView. When the free
 * heap allows an edge above resizeThreshold, the image is requested through a pipeline controller
 * with square ResizeOptions sized to that memory. Otherwise the URI is set directly with no resize
 * hint.
 */
package com.tmall.mobile.pad.ui.detail.imagepager;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tmall.mobile.pad.R;

import com.facebook.common.internal.Preconditions;

public class ImagePageFragment extends Fragment {

    /**
     * Minimum computed edge, in pixels, before resize options are used.
     */
    static private int resizeThreshold = 200;

    public ImagePageFragment() {
    }

    public static ImagePageFragment newInstance(String pic) {
        ImagePageFragment fragment = new ImagePageFragment();
        Bundle arg = new Bundle();
        // onCreateView reads the URL back under this same key, so the two strings must stay
        // identical.
        arg.putString("screenslidepagefragment.picurl", pic);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_image_page,
                container, false);
        Bundle arg = getArguments();
        // Without arguments the inflated layout is returned with no image set.
        if (arg != null) {
            String pic = arg.getString("screenslidepagefragment.picurl");
            // Throws NullPointerException when the arguments carry no URL.
            Preconditions.checkNotNull(pic);

            SimpleDraweeView imageView = (SimpleDraweeView) root.findViewById(R.id.pic);
            // Square edge whose 4-byte pixels fit into the currently free heap
            long freeMemory = Runtime.getRuntime().freeMemory();
            long totalPixel = freeMemory / ((long) 4);
            int size = (int) Math.sqrt(totalPixel);
            // Example: 4,000,000 free bytes give 1,000,000 pixels, so the edge is 1000 and the
            // request is resized to 1000x1000. With 100,000 free bytes the edge is 158, which is
            // not above 200, so the plain URI path runs instead.
            if (size > resizeThreshold) {
                Log.i("ImagePager", String.format("size: %d,   freeMemory: %d, maxMemory: %d,  totalPixel: %d", size, freeMemory, Runtime.getRuntime().maxMemory(), totalPixel));
                ImageRequest ImageRequest =
                        ImageRequestBuilder
                                .newBuilderWithSource(Uri.parse(pic))
                                .setResizeOptions(new ResizeOptions(size, size))
                                .build();
                // Passing the view's current controller lets Fresco reuse it instead of building a
                // fresh one.
                PipelineDraweeControllerBuilder controllerBuilder =
                        Fresco.newDraweeControllerBuilder()
                                .setOldController(imageView.getController())
                                .setImageRequest(ImageRequest);
                imageView.setController(controllerBuilder.build());
            } else {
                imageView.setImageURI(Uri.parse(pic));
            }
        }
        return root;
    }
}
