/*
 * Defers an image load until an ImageView has a non-zero size. The constructor loads at once if
 * the view is already measured; otherwise it registers a pre-draw listener. onPreDraw then calls
 * the stored DoLoadListener with the measured width and height and unregisters.
 * FrescoDoLoadListener turns that size into a sized URL through CrossImage.aliCDNImageSuffix and
 * sets it on a GenericDraweeView. The view and context are held only through weak references.
 */
package com.tmall.mobile.pad.common.images;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.facebook.drawee.view.GenericDraweeView;

import java.lang.ref.WeakReference;

public class LazyImageLoader implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Weak, so a pending listener does not keep a discarded view alive.
     */
    private WeakReference<ImageView> imageViewRef;
    private DoLoadListener loadListener;

    public static class FrescoDoLoadListener implements DoLoadListener<GenericDraweeView> {

        private WeakReference<Context> contextRef;
        private String url;

        public FrescoDoLoadListener(String url, Context context) {
            this.url = url;
            if (this.url != null) {
                // Protocol-relative URLs get "http:" prepended, and a doubled "http:http:" prefix
                // loses its first five characters.
                if (this.url.startsWith("//"))
                    this.url = "http:" + this.url;
                else if (url.startsWith("http:http:"))
                    this.url = url.substring(5);
            }
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void load(GenericDraweeView imageView, int width, int height) {
            // Nothing loads for an empty URL or once the context has been collected.
            if (!TextUtils.isEmpty(url)) {
                Context context = contextRef.get();
                if (context != null) {
                    imageView.setImageURI(Uri.parse(CrossImage.aliCDNImageSuffix(context, url, width, height)));
                }
            }
        }
    }

    public interface DoLoadListener<T extends ImageView> {
        void load(T view, int width, int height);
    }

    public LazyImageLoader(ImageView imageView, DoLoadListener listener) {
        this.imageViewRef = new WeakReference<>(imageView);
        if (imageView.getWidth() == 0 || imageView.getHeight() == 0) {
            ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
            viewTreeObserver.addOnPreDrawListener(this);
            // The listener is stored only on the deferred path, because onPreDraw is its only
            // later user.
            this.loadListener = listener;
        } else listener.load(imageView, imageView.getWidth(), imageView.getHeight());
    }

    @Override
    public boolean onPreDraw() {
        ImageView imageView = imageViewRef.get();
        if (imageView != null) {
            ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
            // A dead observer is unregistered without loading.
            if (!viewTreeObserver.isAlive()) viewTreeObserver.removeOnPreDrawListener(this);
            else {
                int width = imageView.getWidth();
                int height = imageView.getHeight();
                // While either size is zero, the listener stays registered and waits for a later
                // pre-draw.
                if (width > 0 && height > 0) {
                    if (loadListener != null) loadListener.load(imageView, width, height);
                    viewTreeObserver.removeOnPreDrawListener(this);
                }
            }
        }
        // Returning true lets every draw proceed.
        return true;
    }
}
