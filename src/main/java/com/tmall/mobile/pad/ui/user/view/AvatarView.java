/*
 * Shows an avatar as a circle: every constructor installs the same hierarchy, with a default user
 * icon as a center-cropped placeholder and a white border around the round image.
 */
package com.tmall.mobile.pad.ui.user.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.ui.cart.views.util.TMMetrics;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import unnamed.RoundingParams;
import com.facebook.drawee.drawable.ScalingUtils;

/**
 * 头像圆型显示
 */
public class AvatarView extends SimpleDraweeView {

	public AvatarView(Context context) {
		super(context);
		initHierarchy();
	}

	public AvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHierarchy();
	}

	public AvatarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHierarchy();
	}

	/**
	 * Replaces whatever hierarchy the superclass set up, including one built from XML attributes.
	 * The border width is 5 dp, converted to pixels by TMMetrics.dp2px.
	 */
	private void initHierarchy() {
		Resources res = getContext().getResources();
		setHierarchy(new GenericDraweeHierarchyBuilder(res)
				.setPlaceholderImage(res.getDrawable(R.drawable.tmall_user_icon_default),
						ScalingUtils.ScaleType.CENTER_CROP)
				.setRoundingParams(new RoundingParams().setRoundAsCircle(true).setBorder(
						Color.WHITE, TMMetrics.dp2px(getContext(), 5)))
				.build());
	}
}
