/*
 * Lays out a fixed six-slot strip of brand promotions from a CompositeSuperBrand. Slot 0 is an
 * open-day card from brands[0], slots 1 and 2 are anniversary cards from items[0] and items[1],
 * slot 3 is a brand-street banner from banners[0], and slots 4 and 5 are zero-size placeholders.
 * getItemViewType maps slots to types, onCreateViewHolder sizes each card from the RecyclerView's
 * inner height, and onBindViewHolder loads images and sets a click that opens the card's action
 * through HomeUtil. Cards whose backing array is missing or too short are left unbound.
 */
package com.tmall.mobile.pad.ui.home.content;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.images.LazyImageLoader;
import com.tmall.mobile.pad.ui.home.events.CompositeSuperBrand;
import com.tmall.mobile.pad.utils.ViewHelper;

public class SuperBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Type codes returned by getItemViewType; they only need to differ from each other, and EMPTY
     * also covers any unexpected type in onCreateViewHolder.
     */
    private final static int EMPTY = 0;
    private final static int OPENDAY = 1;
    private final static int ANNIVERSARY = 2;
    private final static int BRANDSTREET = 4;

    /**
     * getItemCount always reports six, however much data the model holds.
     */
    private final static int PAGE_COUNT = 6;

    /**
     * Read on every bind; the adapter offers no way to replace it after construction.
     */
    private CompositeSuperBrand superBrand;

    public SuperBrandAdapter(Context c, CompositeSuperBrand model) {
        this.context = c;
        this.inflater = LayoutInflater.from(c);
        this.superBrand = model;
    }

    @Override
    public int getItemViewType(int position) {
        int type = EMPTY;
        switch (position) {
            case 0:
                type = OPENDAY;
                break;
            case 1:
            case 2:
                type = ANNIVERSARY;
                break;
            case 3:
                type = BRANDSTREET;
                break;
            case 4:
            case 5:
                // Any position outside 0 to 5 keeps the EMPTY default.
                type = EMPTY;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case OPENDAY:
                // Card height is the parent's measured height less its vertical padding, and each
                // holder turns it into a width by its own ratio. If the parent has not been
                // measured yet, this is 0 and the card gets zero width. The views are inflated
                // against the parent with attachToRoot false, which gives them the LayoutParams
                // the holders resize.
                holder = new OpenDayViewHolder(
                        inflater.inflate(R.layout.home_superbrand_openday, parent, false),
                        parent.getMeasuredHeight() - parent.getPaddingBottom() -
                                parent.getPaddingTop());
                break;
            case ANNIVERSARY:
                holder = new AnniViewHolder(
                        inflater.inflate(R.layout.home_superbrand_middle, parent, false),
                        parent.getMeasuredHeight() - parent.getPaddingBottom() -
                                parent.getPaddingTop());
                break;
            case BRANDSTREET:
                holder = new BrandStreetViewHolder(
                        inflater.inflate(R.layout.home_superbrand_brandstreet, parent, false),
                        parent.getMeasuredHeight() - parent.getPaddingBottom() -
                                parent.getPaddingTop());
                break;
            case EMPTY:
            default:
                // A bare View, shrunk to zero size by EmptyViewHolder, so slots 4 and 5 take no
                // space.
                holder = new EmptyViewHolder(new View(context));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the position's type again rather than on the holder's class; the casts hold
        // because the same type chose the holder in onCreateViewHolder.
        switch (getItemViewType(position)) {
            case OPENDAY:

                OpenDayViewHolder openD = (OpenDayViewHolder) holder;
                // Without brand data the card keeps whatever images and click it already had.
                if (superBrand == null || superBrand.brands == null || superBrand.brands
                        .size() <= 0) {
                    return;
                }

                // Only the first brand is used: imgUrl fills the background and maskUrl the
                // overlay.
                JSONObject bgObj = superBrand.brands.getJSONObject(0);
                new LazyImageLoader(openD.bgImage, new LazyImageLoader.FrescoDoLoadListener(bgObj
                        .getString("imgUrl"), context));

                new LazyImageLoader(openD.maskImage, new LazyImageLoader.FrescoDoLoadListener(
                        bgObj.getString("maskUrl"), context));

                // Captured as a final local so the listener opens the link read at this bind.
                final String action = bgObj.getString("action");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeUtil.openAction(context, action);
                    }
                });
                break;
            case ANNIVERSARY:

                // Needs at least two items because slots 1 and 2 read items[0] and items[1]; with
                // only one item, both slots stay unbound.
                if (superBrand == null || superBrand.items == null || superBrand.items.size() <= 1) {
                    return;
                }

                // Position 1 maps to items[0] and position 2 to items[1]. Each item supplies
                // imgUrl for the main image, bigUrl for the upper right and maskUrl for the lower
                // right.
                JSONObject item = superBrand.items.getJSONObject(position - 1);

                AnniViewHolder anni = (AnniViewHolder) holder;

                new LazyImageLoader(anni.mainImage, new LazyImageLoader.FrescoDoLoadListener(item
                        .getString("imgUrl"), context));
                new LazyImageLoader(anni.rightUpper, new LazyImageLoader.FrescoDoLoadListener(item
                        .getString("bigUrl"), context));
                new LazyImageLoader(anni.rightBelow, new LazyImageLoader.FrescoDoLoadListener(item
                        .getString("maskUrl"), context));

                final String action1 = item.getString("action");

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeUtil.openAction(context, action1);
                    }
                });
                break;
            case BRANDSTREET:

                // Only banners[0] is shown, in slot 3.
                if (superBrand == null || superBrand.banners == null ||
                        superBrand.banners.size() <= 0) {
                    return;
                }
                JSONObject banner = superBrand.banners.getJSONObject(0);
                BrandStreetViewHolder street = (BrandStreetViewHolder) holder;
                new LazyImageLoader(street.mainImage, new LazyImageLoader.FrescoDoLoadListener(
                        banner.getString("imgUrl"), context));
                final String action2 = banner.getString("action");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomeUtil.openAction(context, action2);
                    }
                });
                break;
            case EMPTY:
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return PAGE_COUNT;
    }

    static final class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
            // AbsListView.LayoutParams with width and height 0 gives the placeholder no visible
            // footprint.
            itemView.setLayoutParams(new AbsListView.LayoutParams(0, 0));
        }
    }

    static final class OpenDayViewHolder extends RecyclerView.ViewHolder {

        /**
         * Width is 0.86 of the card height: a 500 px height gives 430 px.
         */
        private static float widthRatio = 0.86f;

        private SimpleDraweeView bgImage;
        private SimpleDraweeView maskImage;

        public OpenDayViewHolder(View itemView, int height) {
            super(itemView);
            this.bgImage = (SimpleDraweeView) ViewHelper.findViewById(itemView,
                    R.id.openday_bg);
            this.maskImage = (SimpleDraweeView) ViewHelper.findViewById(itemView,
                    R.id.openday_mask);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = (int) (height * widthRatio);
        }
    }

    static final class BrandStreetViewHolder extends RecyclerView.ViewHolder {

        /**
         * A 500 px height gives a 315 px width.
         */
        private static float widthRatio = 0.63f;
        private SimpleDraweeView mainImage;

        public BrandStreetViewHolder(View itemView, int height) {
            super(itemView);
            this.mainImage = (SimpleDraweeView) ViewHelper.findViewById(itemView,
                    R.id.main_image);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = (int) (height * widthRatio);
        }
    }


    static final class AnniViewHolder extends RecyclerView.ViewHolder {

        /**
         * Wider than tall: a 500 px height gives a 610 px width, with each right-hand image 250 px
         * high.
         */
        private static float widthRatio = 1.22f;

        private SimpleDraweeView mainImage;
        private SimpleDraweeView rightUpper;
        private SimpleDraweeView rightBelow;

        public AnniViewHolder(View itemView, int height) {
            super(itemView);
            this.mainImage = (SimpleDraweeView) ViewHelper.findViewById(itemView,
                    R.id.anni_main_image);
            this.rightUpper = (SimpleDraweeView) ViewHelper.findViewById(itemView,
                    R.id.anni_right_upper);
            this.rightBelow = (SimpleDraweeView) ViewHelper.findViewById(itemView,
                    R.id.anni_right_below);
            // The two right images split the height evenly; integer division drops an odd pixel,
            // so 501 gives 250 each.
            rightUpper.getLayoutParams().height = height / 2;
            rightBelow.getLayoutParams().height = height / 2;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = (int) (height * widthRatio);
        }

    }

}
