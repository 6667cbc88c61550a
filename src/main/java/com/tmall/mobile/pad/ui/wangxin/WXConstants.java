package com.tmall.mobile.pad.ui.wangxin;

import com.tmall.mobile.pad.R;

/**
 * Chat constants: the log tag and the expression pictures, in the order of
 * ExpressionUtil.EXPRESSION_CODES.
 */
public final class WXConstants {
    public static final String TAG = "tmall-wangxin";

    public static final int[] EXPRESSION_DRAWABLES = {
            R.drawable.wangxin_expression_0, R.drawable.wangxin_expression_1, R.drawable.wangxin_expression_2,
            R.drawable.wangxin_expression_3, R.drawable.wangxin_expression_4, R.drawable.wangxin_expression_5,
            R.drawable.wangxin_expression_6, R.drawable.wangxin_expression_7
    };

    /** The pictures the expression panel shows. */
    public static final int[] EXPRESSIONS = EXPRESSION_DRAWABLES;

    /** The pictures the legacy chat's expression panel shows. */
    public static final int[] EXPRESSION_ICONS = EXPRESSION_DRAWABLES;

    private WXConstants() {
    }
}
