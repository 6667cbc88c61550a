/*
 * Shows one image full screen in a focusable popup window and lets the user scale it by pinching,
 * dragging, double-tapping or pressing zoom buttons. The constructor inflates the layout, sizes
 * the popup to the screen, wires the buttons and touch detectors, hides the buttons and starts the
 * load. Picasso delivers an http URL or an absolute file path to a held Target. A loaded bitmap
 * switches the view to matrix scaling, and both dismissing and setImageUrl put it back to a
 * centered wrap-content view. The shared scaling flag keeps drags and taps from acting on the
 * image during a pinch and for 300 ms after it.
 */
package com.tmall.mobile.pad.ui.wangxin.utils.multouchscale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ZoomControls;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.utils.TMDeviceUtil;

import java.io.File;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

public class SingleScalePopWindow {

    ImageViewTouch imageView;
    ScaleGestureDetector scaleGestureDetector;

    GestureDetector gestureDetector;

    private Context context;

    private View anchorView;

    private View contentView;

    private PopupWindow popupWindow;

    /**
     * Set only by showControls and hideControls; a single tap shows the buttons only while this is
     * false.
     */
    private boolean controlsVisible = false;

    private ZoomControls zoomControls;

    /**
     * True from the start of a pinch until 300 ms after it ends; both the touch listener and
     * onScroll check it.
     */
    boolean scaling = false;

    // Held here because the loader keeps only a weak reference to its callback.
    private Target target;

    public SingleScalePopWindow(Context context, View anchorView, String imageUrl) {
        this.context = context;
        this.anchorView = anchorView;
        // The application context is used for inflating and for the gesture detectors, so those
        // objects do not hold the caller's context.
        LayoutInflater layoutInflater = LayoutInflater.from(context
                .getApplicationContext());
        View content = layoutInflater.inflate(R.layout.scale_image_view, null);
        this.contentView = content;
        Point size = TMDeviceUtil.getScreenSize(context);
        // The popup is the full screen size in pixels, so showing it at 0,0 covers the whole
        // display.
        PopupWindow pop = new PopupWindow(contentView, size.x, size.y);
        pop.setAnimationStyle(R.style.tm_FadeInAnimation);
        // A PopupWindow needs a background drawable for the back key and outside touches to
        // dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the view the same way setImageUrl does, so the next image starts centered
                // at its natural size.
                imageView.clear();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
            }
        });
        this.popupWindow = pop;
        // Controller
        imageView = (ImageViewTouch) contentView.findViewById(R.id.imageviewtouch);
        zoomControls = (ZoomControls) contentView.findViewById(R.id.zoomButtons);
        // Sets how often, in milliseconds, a held zoom button repeats.
        zoomControls.setZoomSpeed(100);
        zoomControls.setOnZoomInClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getImageView().zoomIn();
                // Refreshes the enabled state after each step, so a button greys out once the zoom
                // reaches its bound.
                updateZoomControls();
            }
        });
        zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getImageView().zoomOut();
                updateZoomControls();
            }
        });
        setupGestures(context.getApplicationContext(), contentView);
        // Hides the buttons at the start; they appear only after a single tap.
        hideControls();
        //load image
        loadImage(imageUrl);
    }

    private void loadImage(String imageUrl) {
        // A null or empty URL loads nothing and leaves the current image.
        if (!TextUtils.isEmpty(imageUrl)) {
            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                    onImageLoaded(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    imageView.setImageDrawable(errorDrawable);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    imageView.setImageDrawable(placeHolderDrawable);
                }
            };
            // The case-insensitive http prefix also matches https. Network images skip the size
            // limit. A string that neither starts with http nor begins with a slash is ignored.
            if (imageUrl.toLowerCase().startsWith("http")) {
                Picasso.with(context)
                        .load(imageUrl)
                        .into(target);
            } else if (imageUrl.startsWith("/")) {
                Picasso.with(context)
                        .load(new File(imageUrl))
                        .transform(sizeLimitTransform)
                        .into(target);
            }
        }
    }

    public void setImageUrl(String imageUrl) {
        // Clears the old image and goes back to a centered wrap-content layout, so a placeholder
        // or error drawable shows at its natural size until the new bitmap switches the view to
        // matrix mode.
        imageView.clear();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        loadImage(imageUrl);
    }

    public void show() {
        if (popupWindow != null) {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
            // Focus is set again after showing so the popup receives key events such as back.
            popupWindow.setFocusable(true);
        }
    }

    public boolean isShow() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.setFocusable(false);
            popupWindow.dismiss();
        }
    }

    /**
     * Sets the window to null, so any later show, isShow or dismiss call does nothing.
     */
    public void destory() {
        popupWindow.setFocusable(false);
        popupWindow.dismiss();
        popupWindow = null;
    }

    /**
     * Limits file images to 2048 pixels on their longer side and keeps the aspect ratio. For a
     * 4096 wide by 1024 tall bitmap, ratio is 0.25, wRatio is 2 and hRatio is 0.5, so the result
     * is 2048 by 512. For a 1000 by 3000 bitmap the else branch gives 682 by 2048.
     */
    private static final Transformation sizeLimitTransform = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {
            if (source.getHeight() == 0 || source.getWidth() == 0) {
                //don't scale.
                return source;
            }
            Bitmap result = source;
            int maxSize = 2048;
            double ratio = (double) source.getHeight() / source.getWidth();
            double wRatio = source.getWidth() / (double) maxSize;
            double hRatio = source.getHeight() / (double) maxSize;
            // True when either side is above 2048. If the two ratios are equal, as with a square
            // image, the else branch runs and the result is 2048 by 2048.
            if (!(wRatio <= 1) || !(hRatio <= 1)) {
                //need to scale the bitmap to fit in the maximum dimension.
                int maxW = maxSize;
                int maxH = maxSize;
                if (wRatio > hRatio) {
                    maxH = (int) (ratio * maxW);
                } else {
                    maxW = (int) (maxH / ratio);
                }
                result = Bitmap.createScaledBitmap(source, maxW, maxH, false);
                // Picasso requires a transformation to recycle its input when it returns a new
                // bitmap; if the result is the input itself, it must stay usable.
                if (result != source) {
                    source.recycle();
                }
            }
            return result;
        }

        @Override
        public String key() {
            // Picasso's cache key for this transformation; it is constant because the limit is
            // fixed.
            return "scaleTransformation" + 2048 + "_" + 2048;
        }
    };

    final ImageViewTouch getImageView() {
        return imageView;
    }

    final void updateZoomControls() {
        ImageViewTouch imageViewTouch = getImageView();
        if (imageViewTouch != null) {
            float zoomLevel = imageViewTouch.getScale();
            // Each button is disabled exactly at its bound: zoom in stops at maxZoom and zoom out
            // stops at minZoom.
            zoomControls.setIsZoomInEnabled(zoomLevel < imageViewTouch.maxZoom);
            zoomControls.setIsZoomOutEnabled(zoomLevel > imageViewTouch.minZoom);
        }
    }

    private void showControls() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        // Fill-after keeps the end alpha once the 300 ms fade is over.
        animation.setFillAfter(true);
        animation.setDuration(300);
        zoomControls.startAnimation(animation);
        controlsVisible = true;
        zoomControls.setVisibility(View.VISIBLE);
    }

    private void hideControls() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setFillAfter(true);
        animation.setDuration(300);
        zoomControls.startAnimation(animation);
        controlsVisible = false;
        zoomControls.setVisibility(View.GONE);
    }

    /**
     * Installs the scale and gesture detectors on the given view.
     */
    private void setupGestures(Context context, View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
            scaleGestureDetector = new ScaleGestureDetector(context, new MyOnScaleGestureListener());
        }
        gestureDetector = new GestureDetector(context, new MyGestureListener());
        v.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // During a pinch the gesture detector gets no events at all, so it reports no
                // taps, scrolls or double taps.
                if (!scaling) {
                    gestureDetector.onTouchEvent(event);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1) {
                    scaleGestureDetector.onTouchEvent(event);
                }
                // Every touch on the content view is consumed.
                return true;
            }
        });
    }

    public boolean onImageLoaded(Bitmap data) {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        // Matrix scale type lets ImageViewTouch's matrix place the image inside the now full-size
        // view.
        imageView.setImageBitmapResetBase(data, true);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        return true;
    }

    class MyOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * The last pinch scale and focus point are kept so onScaleEnd can clamp the final value.
         */
        float scale;
        float focusX;
        float focusY;

        private MyOnScaleGestureListener() {
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            ImageViewTouch imageView = getImageView();
            //Image view has a lower and upper bound
            if (scale > imageView.maxZoom) {
                scale = imageView.maxZoom;
                imageView.zoomToNoCenterValue(scale, focusX, focusY);
            } else if (scale < imageView.minZoom) {
                scale = imageView.minZoom;
                imageView.zoomToNoCenterValue(scale, focusX, focusY);
            } else {
                imageView.zoomToNoCenter(scale, focusX, focusY);
            }
            updateZoomControls();
            //center image view inside the control image view
            imageView.center(true, true);
            // The flag is cleared late so stray finger-up or move events from the pinch are not
            // taken as a drag or tap.
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scaling = false;
                }
            }, 300);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {

            scaling = true;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector, float focusX, float focusY) {
            ImageViewTouch imageView = getImageView();
            // The target is the current scale times this step's factor; for example, 1.5 times 1.2
            // gives 1.8. Limits are applied only when the pinch ends.
            scale = imageView.getScale() * detector.getScaleFactor();
            this.focusX = focusX;
            this.focusY = focusY;
            if (detector.isInProgress()) {
                imageView.zoomToNoCenter(scale, focusX, focusY);
            }
            return true;
        }
    }

    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        private MyGestureListener() {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!scaling) {
                ImageViewTouch imageView = getImageView();
                // Scroll distances are the previous position minus the current one, so they are
                // negated to move the image with the finger.
                imageView.panBy(-distanceX, -distanceY);
                imageView.center(true, true);
            }
            return true;
        }

        @Override
        public boolean onUp(MotionEvent e) {

            return super.onUp(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (!controlsVisible) {
                showControls();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            ImageViewTouch imageView = getImageView();
            // If the image was shrunk to fit (base scale below 1), a double tap toggles between 1x
            // and 2x at the tap point. Otherwise it toggles around the midpoint of minZoom and
            // maxZoom: with bounds 1 and 4 the midpoint is 2.5, so at scale 3 it returns to 1, and
            // at scale 1.2 it zooms to 4 at the tap point.
            if (imageView.baseScale < 1f) {
                if (imageView.getScale() >= 2) {
                    imageView.zoomTo(1f);
                } else {
                    imageView.zoomToPoint(2f, e.getX(), e.getY());
                }
            } else {
                if (imageView.getScale() > (imageView.minZoom + imageView.maxZoom) / 2) {
                    imageView.zoomTo(imageView.minZoom);
                } else {
                    imageView.zoomToPoint(imageView.maxZoom, e.getX(), e.getY());
                }
            }
            return true;
        }
    }

}
