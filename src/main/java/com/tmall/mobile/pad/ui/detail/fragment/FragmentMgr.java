/*
 * Static helpers that swap one of six detail-screen fragments into a container view of an
 * activity. Each public method fixes a tag, a fragment class and whether Back can undo the change,
 * then passes them to showFragment. showFragment reuses the fragment already registered under that
 * tag, or else creates one by reflection and gives it the caller's Bundle. It then replaces the
 * container's content with slide animations and commits the transaction.
 */
package com.tmall.mobile.pad.ui.detail.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.tmall.mobile.pad.R;

public class FragmentMgr {

    /**
     * Each fragment type has its own tag, so a second show call for the same type finds the
     * existing instance instead of building a new one.
     */
    private static final String TAG_FRAG_SKU = "detail.sku.fragment";
    private static final String TAG_FRAG_DETAIL = "detail.detail.fragment";
    private static final String TAG_FRAG_DESC = "detail.desc.fragment";
    private static final String TAG_FRAG_RATE = "detail.rate.fragment";
    private static final String TAG_FRAG_BID_LIST = "detail.bid.list.fragment";
    private static final String TAG_FRAG_SHOP_PROMOTION = "detail.shop.promotion.fragment";

    public static void showSkuFragment(Activity activity, Bundle data, int layoutId) {
        showFragment(activity, data, TAG_FRAG_SKU, SkuFragment.class, layoutId, true);
    }

    /**
     * Same as the three-argument form, except the caller decides whether the change goes on the
     * back stack; the shorter form always adds it.
     */
    public static void showSkuFragment(Activity activity, Bundle data, int layoutId,
            boolean hasBackStack) {
        showFragment(activity, data, TAG_FRAG_SKU, SkuFragment.class, layoutId, hasBackStack);
    }

    /**
     * The detail and description fragments are not put on the back stack, so Back does not bring
     * back what they replaced.
     */
    public static void showDetailFragment(Activity activity, Bundle data, int layoutId) {
        showFragment(activity, data, TAG_FRAG_DETAIL, DetailFragment.class, layoutId, false);
    }

    public static void showDescFragment(Activity activity, Bundle data, int layoutId) {
        showFragment(activity, data, TAG_FRAG_DESC, DescFragment.class, layoutId, false);
    }

    public static void showRateFragment(Activity activity, Bundle data, int layoutId) {
        showFragment(activity, data, TAG_FRAG_RATE, RateListFragment.class, layoutId, true);
    }

    public static void showBidListFragment(Activity activity, Bundle data, int layoutId) {
        showFragment(activity, data, TAG_FRAG_BID_LIST, BidListFragment.class, layoutId, true);
    }

    public static void showShopPromotionFragment(Activity activity, Bundle data, int layoutId) {
        showFragment(activity, data, TAG_FRAG_SHOP_PROMOTION, ShopPromotionFragment.class,
                layoutId, true);
    }

    @SuppressWarnings("rawtypes")
    private static void showFragment(Activity activity, Bundle data, String tag, Class clazz,
            int layoutId, boolean hasBackStack) {
        FragmentManager fragmentManager = activity.getFragmentManager();

        // A reused fragment keeps the arguments it was first created with; the new data Bundle is
        // only set on a freshly created instance.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        if (fragment == null) {
            try {
                // newInstance needs a public no-argument constructor on the fragment class;
                // reflection failures are only printed.
                fragment = (Fragment) clazz.newInstance();
                fragment.setArguments(data);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // The animators are enter, exit, popEnter and popExit in that order: new content slides in
        // from the right and the old slides out to the left, and a pop runs the reverse.
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .setCustomAnimations(R.animator.slide_in_from_right,
                        R.animator.slide_out_to_left,
                        R.animator.slide_in_from_left,
                        R.animator.slide_out_to_right)
                .replace(layoutId, fragment);

        if (hasBackStack) {
            // An unnamed back-stack entry lets Back or popBackStack reverse this replace.
            transaction.addToBackStack(null);
        }

        transaction.commit();
    }
}
