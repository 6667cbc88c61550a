/*
 * A TextView that draws its text in the shared icon font, so glyph strings show as icons. Each
 * constructor applies the font after the superclass has read its attributes.
 */
package com.tmall.mobile.pad.widget.mui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconFontTextView extends TextView {

  public IconFontTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    applyFont(context);
  }

  public IconFontTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyFont(context);
  }

  public IconFontTextView(Context context) {
    super(context);
    applyFont(context);
  }

  private void applyFont(Context context) {
    setTypeface(IconFontTypeface.getTypeface(context));
    // Drops the font's extra top and bottom padding so the view fits closely around the glyph.
    setIncludeFontPadding(false);
  }
}
