/*
 * Shortens category titles to at most four characters after removing every slash.
 */
package com.tmall.mobile.pad.ui.home.category.helper;

import android.text.TextUtils;

@SuppressWarnings("WeakerAccess")
public class CategoryHelper {

    /**
     * 标题不能超过4个字符
     */
    public static String formatTitle(String title) {
        if (TextUtils.isEmpty(title)) return "";

        // For example, "A/BCDEF" becomes "ABCDEF", then "ABCD".
        String result = title.replace("/", "");
        if (result.length() > 4) {
            result = result.substring(0, 4);
        }
        return result;
    }
}
