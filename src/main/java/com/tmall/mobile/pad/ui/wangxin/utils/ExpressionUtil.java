package com.tmall.mobile.pad.ui.wangxin.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.tmall.mobile.pad.ui.wangxin.WXConstants;

/**
 * Chat expressions. A message carries an expression as its code ("/:^_^"); the text shown for it
 * elsewhere is its Chinese name in brackets ("[微笑]"). Pictures are WXConstants.EXPRESSION_DRAWABLES
 * by the same index.
 */
public final class ExpressionUtil {

    public static final String[] EXPRESSION_CODES = {"/:^_^", "/:^$^", "/:Q", "/:815", "/:809", "/:^O^", "/:081", "/:087"};

    public static final String[] EXPRESSION_CN_NAMES = {"[微笑]", "[害羞]", "[吐舌头]", "[偷笑]", "[爱慕]", "[大笑]", "[跳舞]", "[飞吻]"};

    /** What the expression panel inserts, by panel index. */
    public static final String[] expressionIds = EXPRESSION_CODES;

    private ExpressionUtil() {
    }

    public static int getExpressionIndex(String code) {
        return indexOf(EXPRESSION_CODES, code);
    }

    public static int getExpressionCnIndex(String name) {
        return indexOf(EXPRESSION_CN_NAMES, name);
    }

    /** The text with each expression code shown as its picture. */
    public static SpannableString getExpressionString(Context context, String text) {
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < EXPRESSION_CODES.length; i++) {
            String code = EXPRESSION_CODES[i];
            for (int at = text.indexOf(code); at >= 0; at = text.indexOf(code, at + code.length())) {
                Drawable drawable = context.getResources().getDrawable(WXConstants.EXPRESSION_DRAWABLES[i]);
                int size = (int) (context.getResources().getDisplayMetrics().density * 20);
                drawable.setBounds(0, 0, size, size);
                spannable.setSpan(new ImageSpan(drawable), at, at + code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** The text with each expression code replaced by its Chinese name, for one-line previews. */
    public static String convertExpression(Context context, String text) {
        if (text == null) {
            return null;
        }
        for (int i = 0; i < EXPRESSION_CODES.length; i++) {
            text = text.replace(EXPRESSION_CODES[i], EXPRESSION_CN_NAMES[i]);
        }
        return text;
    }

    private static int indexOf(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
