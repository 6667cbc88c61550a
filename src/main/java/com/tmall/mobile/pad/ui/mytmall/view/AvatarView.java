/*
 * Shows a user avatar using the Fresco drawee view. Whichever constructor runs, the view replaces
 * its hierarchy with one that clips the image to a circle with a white border. Until an image is
 * set, it shows a default user icon, center-cropped.
 */
package com.tmall.mobile.pad.ui.mytmall.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.utils.TMMetrics;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.drawable.ScalingUtils;

public class AvatarView extends SimpleDraweeView {
    public AvatarView(Context context) {
        super(context);
        setupHierarchy();
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupHierarchy();
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupHierarchy();
    }

    /**
     * Runs after the super constructor, so this hierarchy overrides any set up from XML
     * attributes. The border width is 5 dp converted to pixels for the current screen.
     */
    private void setupHierarchy() {
        Resources resources = getContext().getResources();
        setHierarchy(new GenericDraweeHierarchyBuilder(resources)
                .setPlaceholderImage(
                        resources.getDrawable(R.drawable.tmall_user_icon_default),
                        ScalingUtils.ScaleType.CENTER_CROP)
                .setRoundingParams(new RoundingParams()
                        .setRoundAsCircle(true)
                        .setBorder(Color.WHITE, TMMetrics.dp2px(getContext(), 5.0F)))
                .build());
    }
}
