/*
 * Builds TextDrawable icons from string resources that hold icon-font glyphs. The font is loaded
 * from assets on first use into a static cache kept apart from IconFontTypeface's. The sized
 * variant reads a dimension resource and a color resource, then applies them to the basic icon.
 */
package com.tmall.mobile.pad.widget.mui;

import android.content.Context;
import android.graphics.Typeface;

public class TMIconFont {
    static Typeface typeface = null;
    
    public static TextDrawable getIcon(Context context, int resId) {
        if (typeface==null) {
            typeface = Typeface.createFromAsset(context.getAssets(),"fonts/iconfont.ttf");
        }
        TextDrawable drawable=new TextDrawable(context,typeface);
        drawable.setText(resId);
        return drawable;
    }
    
    public static TextDrawable getIcon(Context context, int resId, int textSize, int colorId) {
        // getDimension returns pixels, and dividing by density turns that back into dp for
        // setDipTextSize; for example, 24 px at density 2 gives 12.
        float fontSize=context.getResources().getDimension(textSize) / context.getResources().getDisplayMetrics().density;
        int fontColor = context.getResources().getColor(colorId);

        TextDrawable icon = TMIconFont.getIcon(context, resId);
        icon.setDipTextSize(fontSize);
        icon.setTextColor(fontColor);
        
        return icon;
    }
}
