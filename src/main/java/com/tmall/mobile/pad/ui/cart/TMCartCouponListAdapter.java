/*
 * Feeds a list of shop coupons to a ListView. setData copies the given coupons into a list the
 * adapter owns, and getView binds each coupon to a recycled row and colours its amount by size. A
 * tap on "get" for a coupon that can still be applied goes to the OnCouponClickListener given at
 * construction.
 */
package com.tmall.mobile.pad.ui.cart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.cart.views.util.TMViewUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShopCoupon;

public class TMCartCouponListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Created empty in the constructor and never replaced, so callers' lists are copied in rather
     * than shared.
     */
    private List<ShopCoupon> coupons;
    OnCouponClickListener couponClickListener;

    public TMCartCouponListAdapter(Context context, OnCouponClickListener couponClickListener) {
        this.context = context;
        this.coupons = new ArrayList<ShopCoupon>();
        this.couponClickListener = couponClickListener;
    }

    /**
     * A null or empty list is ignored and leaves the coupons already shown in place; only clear()
     * empties the adapter.
     */
    public void setData(List<ShopCoupon> coupons) {
        if (coupons != null && coupons.size() > 0) {
            this.coupons.clear();
            this.coupons.addAll(coupons);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        this.coupons.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are inflated and their children looked up only when no recycled row is given, and
        // the holder stored in the tag spares later lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.tm_cart_view_coupon_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.discountFee = (TextView) convertView.findViewById(R.id.discount_fee);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.desc);
            viewHolder.validTime = (TextView) convertView.findViewById(R.id.valid_time);
            viewHolder.operation = (TextView) convertView.findViewById(R.id.operation);
            // Enlarges the touch area of the small operation label; TMViewUtil applies the amount
            // as it defines it.
            TMViewUtil.increaseTouchArea(context, viewHolder.operation, 10);

            viewHolder.divider = (ImageView) convertView.findViewById(R.id.divider);
            convertView.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        final ShopCoupon coupon = coupons.get(position);

        // Puts the fullwidth yen sign, U+FFE5, in front of the amount.
        viewHolder.discountFee.setText("\uffe5" + coupon.discountFee);
        viewHolder.desc.setText(coupon.desc);
        viewHolder.validTime.setText(coupon.validTime);
        if (coupon.canApply) {
            viewHolder.operation.setText(R.string.tm_cart_coupon_get);
            viewHolder.operation.setBackgroundResource(R.drawable.tm_cart_shape_bg_get_coupon);
            // A new listener is made on each bind and captures this row's coupon, so a recycled
            // row never reports the coupon it showed before.
            viewHolder.operation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (couponClickListener != null) {
                        couponClickListener.onCouponClick(coupon);
                    }
                }
            });
        } else { // already received
            viewHolder.operation.setText(R.string.tm_cart_coupon_gotten);
            viewHolder.operation.setBackground(new ColorDrawable(Color.TRANSPARENT));
            // The listener must be cleared because a recycled row may still hold one from a coupon
            // that could be claimed.
            viewHolder.operation.setOnClickListener(null);
        }

        try {
            // Tiers by amount: up to 30 is small, above 30 and below 100 is mid, and 100 or more
            // is big, so "45" gives the mid background. A fee that is null or does not parse falls
            // back to small.
            float coupondecimal = Float.parseFloat(coupon.discountFee);
            if (coupondecimal <= 30) {
                viewHolder.discountFee.setBackgroundResource(R.drawable.tm_cart_bg_small_coupon);
            } else if (coupondecimal > 30 && coupondecimal < 100) {
                viewHolder.discountFee.setBackgroundResource(R.drawable.tm_cart_bg_mid_coupon);
            } else if (coupondecimal >= 100) {
                viewHolder.discountFee.setBackgroundResource(R.drawable.tm_cart_bg_big_coupon);
            }
        } catch (Exception e) {
            viewHolder.discountFee.setBackgroundResource(R.drawable.tm_cart_bg_small_coupon);
        }

        // The divider is hidden only under the last row: with three coupons, rows 0 and 1 show it
        // and row 2 does not.
        viewHolder.divider.setVisibility(position == coupons.size() - 1 ? ImageView.GONE : ImageView.VISIBLE);
        return convertView;
    }

    private class ViewHolder {
        TextView discountFee;
        TextView desc;
        TextView validTime;
        TextView operation;
        ImageView divider;
    }

    interface OnCouponClickListener {
        void onCouponClick(ShopCoupon coupon);
    }
}
