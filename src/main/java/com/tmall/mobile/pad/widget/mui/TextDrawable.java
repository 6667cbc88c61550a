package com.tmall.mobile.pad.widget.mui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

/**
 * Drawable that draws one line of text, centered in its bounds or along a path, with a color that
 * can depend on state. Default size, typeface and color come from the theme's textAppearance.
 */
public class TextDrawable extends Drawable {

    private CharSequence text;    
    private Path textPath;
    private TextPaint paint;
    private ColorStateList textColors;
    private Rect textBounds;
    private StaticLayout layout;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private static float textSizeScale = 1.0f;
    private Resources resources;    

    public TextDrawable(Context context, Typeface typeface) {
        text = "";

        resources = context.getResources();
        textBounds = new Rect();

        paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.density = resources.getDisplayMetrics().density;
        paint.setDither(true);
        paint.setAntiAlias(true);
        
        // This local shadows the field. The field is set only through setTextColor below.
        ColorStateList textColors = null;
        int textSize = 15;
        int typefaceIndex = -1;
        int typefaceStyle = -1;
        
        TypedArray textAppearance =
            context.getTheme().obtainStyledAttributes(TEXT_APPEARANCE_ATTRS);
        int textAppearanceId = textAppearance.getResourceId(0, -1);
        textAppearance.recycle();
        
        TypedArray textStyle=null;
        if (textAppearanceId!=-1) {
            textStyle = context.obtainStyledAttributes(textAppearanceId, STYLE_ATTRS);
        }
        
        if(textStyle!=null) {
            // getIndex returns positions in STYLE_ATTRS, so cases 0 to 3 are textSize, typeface,
            // textStyle and textColor.
            for (int i = 0; i < textStyle.getIndexCount(); i++) {
                int attr = textStyle.getIndex(i);
                switch (attr) {
                case 0:
                    textSize = textStyle.getDimensionPixelSize(attr, textSize);
                    break;
                case 1:
                    typefaceIndex = textStyle.getInt(attr, typefaceIndex);
                    break;
                case 2:
                    typefaceStyle = textStyle.getInt(attr, typefaceStyle);
                    break;
                case 3:
                    textColors = textStyle.getColorStateList(attr);
                    break;
                }
            }
            textStyle.recycle();
        }
        
        // Falls back to opaque black. textColors must be non-null before isStateful or any state
        // change is handled.
        setTextColor(textColors == null ? ColorStateList.valueOf(0xFF000000) : textColors);
        applyTextSize(textSize);
        // A typeface passed by the caller wins. The theme's typeface index is used only when none
        // is given.
        if (typeface == null) {
            switch (typefaceIndex) {
            case 1:
                typeface = Typeface.SANS_SERIF;
                break;

            case 2:
                typeface = Typeface.SERIF;
                break;

            case 3:
                typeface = Typeface.MONOSPACE;
                break;
            }
        }
        setTypeface(typeface, typefaceStyle);
    }

    /**
     * Set the text.
     *
     * @param text The text of this drawable.
     */
    public void setText(CharSequence text) {
        this.text = (text != null) ? text : "";
        rebuildLayout();
    }

    /**
     * Set the text.
     *
     * @param text A string resource for the text of this drawable.
     */
    public void setText(int text) {
        // text is a string resource id, not a character.
        this.text = resources.getString(text);
        rebuildLayout();
    }

    /**
     * Get the text.
     *
     * @return The text of this drawable.
     */
    public CharSequence getText() {
        return this.text;
    }

    /**
     * Get the text size.
     *
     * @return The size of the text.
     */
    public float getTextSize() {
        return paint.getTextSize();
    }

    /**
     * Set the text size in sp.
     *
     * @param size The text size in sp.
     */
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Set the text size in dip.
     *
     * @param size The text size in dip.
     */
    public void setDipTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    /**
     * Set the text size in the specified units.
     *
     * @param unit The text units.
     * @param size The text size.
     */
    public void setTextSize(int unit, float size) {
        applyTextSize(TypedValue.applyDimension(unit, size,
                resources.getDisplayMetrics()));
    }

    /**
     * size is in pixels here; callers convert units first.
     */
    private void applyTextSize(float size) {
        if (size != paint.getTextSize()) {
            paint.setTextSize(textSizeScale * size);
            rebuildLayout();
        }
    }

    /**
     * Get the horizontal text scale.
     *
     * @return The horizontal scale of the text.
     */
    public float getTextScaleX() {
        return paint.getTextScaleX();
    }

    /**
     * Set the horizontal text scale.
     *
     * @param scaleX The horizontal scale of the text.
     */
    public void setTextScaleX(float scaleX) {
        if (scaleX != paint.getTextScaleX()) {
            paint.setTextScaleX(scaleX);
            rebuildLayout();
        }
    }

    /**
     * Get the text alignment.
     *
     * @return The alignment of the text.
     */
    public Layout.Alignment getTextAlign() {
        return alignment;
    }

    /**
     * Set the text alignment.
     *
     * @param align The alignment of the text.
     */
    public void setTextAlign(Layout.Alignment align) {
        if (alignment != align) {
            alignment = align;
            rebuildLayout();
        }
    }

    /**
     * Set the typeface.
     *
     * @param typeface The typeface.
     */
    public void setTypeface(Typeface typeface) {
        if (paint.getTypeface() != typeface) {
            paint.setTypeface(typeface);
            rebuildLayout();
        }
    }

    /**
     * Set the typeface and style.
     *
     * @param typeface The typeface.
     * @param style The style.
     */
    public void setTypeface(Typeface typeface, int style) {
        // Style bits that the chosen typeface cannot supply are faked. For example, BOLD_ITALIC on
        // a typeface that has only BOLD leaves need = ITALIC, so only a -0.25 skew is added.
        if (style > 0) {
            if (typeface == null) {
                typeface = Typeface.defaultFromStyle(style);
            } else {
                typeface = Typeface.create(typeface, style);
            }

            setTypeface(typeface);

            int typefaceStyle = (typeface != null ? typeface.getStyle() : 0);
            int need = style & ~typefaceStyle;

            paint.setFakeBoldText((need & Typeface.BOLD) != 0);
            paint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
        } else {
            paint.setFakeBoldText(false);
            paint.setTextSkewX(0);
            setTypeface(typeface);
        }
    }

    /**
     * Get the typeface.
     *
     * @return The typeface being used.
     */
    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    /**
     * Set the text color.
     *
     * @param color The text color in ARGB format.
     */
    public void setTextColor(int color) {
        setTextColor(ColorStateList.valueOf(color));
    }

    /**
     * Set the text color.
     *
     * @param colors The text colors to use for different states.
     */
    public void setTextColor(ColorStateList colors) {
        textColors = colors;
        updateColorForState(getState());
    }

    /**
     * Set a path to draw the text along.
     *
     * @param path The path to draw the text along.
     */
    public void setTextPath(Path path) {
        if (textPath != path) {
            textPath = path;
            rebuildLayout();
        }
    }

    /**
     * With a path, no layout is kept and the bounds are empty, so the intrinsic width and height
     * report -1. Otherwise the width is the rounded-up desired width, which keeps the text on one
     * line.
     */
    private void rebuildLayout() {
        if (textPath != null) {
            layout = null;
            textBounds.setEmpty();
        } else {
            double w = Math.ceil(Layout.getDesiredWidth(text, paint));

            layout = new StaticLayout(text, paint, (int)w, alignment, 1.0f, 0.0f, false);
            textBounds.set(0, 0, layout.getWidth(), layout.getHeight());
        }

        invalidateSelf();
    }

    /**
     * States with no match fall back to white. Returns true only when the color changed, so
     * onStateChange asks for a redraw only then.
     */
    private boolean updateColorForState(int[] state) {
        int color = textColors.getColorForState(state, Color.WHITE);

        if (paint.getColor() != color) {
            paint.setColor(color);
            return true;
        }

        return false;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Once bounds are set, the intrinsic size reports the bounds instead of the measured text
        // size.
        textBounds.set(bounds);
    }

    @Override
    public boolean isStateful() {
        return textColors.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return updateColorForState(state);
    }

    @Override
    public int getIntrinsicHeight() {
       return textBounds.isEmpty() ? -1 : textBounds.bottom - textBounds.top;
    }

    @Override
    public int getIntrinsicWidth() {
       return textBounds.isEmpty() ? -1 : textBounds.right - textBounds.left;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect dest = getBounds();
        // Save and restore undo the translate, so the canvas is left as it was received.
        int saveCount = canvas.save();
        canvas.translate(dest.left, dest.top);

        // Text is centered horizontally at the bounds' center. y places the baseline so the font
        // box is centered vertically. Example: height 40, fm.top -30, fm.bottom 8 gives (40 - 38)
        // / 2 + 30 = 31, measured from the translated origin.
        if (textPath == null) {
            paint.setTextAlign(Paint.Align.CENTER);

            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int y = (dest.bottom - dest.top - fm.bottom + fm.top) / 2 - fm.top;

            canvas.drawText(text.toString(), dest.width() / 2f, y, paint);
        } else {
            canvas.drawTextOnPath(text.toString(), textPath, 0, 0, paint);
        }

        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (paint.getColorFilter() != cf) {
            paint.setColorFilter(cf);
        }
    }
    
    private static final int[] TEXT_APPEARANCE_ATTRS = new int[] {
        android.R.attr.textAppearance
    };
    
    private static final int[] STYLE_ATTRS = new int[] {
        android.R.attr.textSize,
        android.R.attr.typeface,
        android.R.attr.textStyle,
        android.R.attr.textColor
    };
}
