/*
 * Builds divider views in code: a thin grey line with optional side margins, or an image styled by
 * the theme's list divider.
 */
package com.tmall.mobile.pad.ui.cart.views.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TMCartDividerCreator {

    public static View createLinearVertical(Context context) {
        // Full-width line with no side margins.
        return createDivider(context, 0, 0);
    }

    /**
     * The padding arguments are in dp and become left and right margins. The height of 0.5 dp goes
     * through dp2px's ceiling, so at density 1.5 it is 1 px and at density 3 it is 2 px. The
     * params are LinearLayout ones, so the parent should be a LinearLayout.
     */
    public static View createDivider(Context context, int paddingLeft, int paddingRight){
        ImageView imageView = new ImageView(context);

        imageView.setBackgroundColor(Color.parseColor("#cccccc"));

        int leftMargin = TMMetrics.dp2px(context, paddingLeft);
        int rightMargin = TMMetrics.dp2px(context, paddingRight);
        int height = TMMetrics.dp2px(context, 0.5f);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        linearParams.setMargins(leftMargin, 0, rightMargin, 0);

        imageView.setLayoutParams(linearParams);

        return imageView;
    }

    public static View getSystemDefaultDivider(Context context) {
        ImageView imageView=new ImageView(context);

        TypedValue attr = new TypedValue();

        // Resolves the theme's listDivider attribute. No layout params are set, so the caller
        // decides the size.
        context.getTheme().resolveAttribute(android.R.attr.listDivider, attr, true);

        imageView.setBackgroundResource(attr.resourceId);

        imageView.setClickable(false);

        return imageView;
    }


}
