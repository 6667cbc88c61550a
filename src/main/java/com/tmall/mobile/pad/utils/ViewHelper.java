/*
 * Finds a child view under a root and casts it to whatever view type the caller assigns it to. A
 * wrong type fails with ClassCastException at that assignment.
 */
package com.tmall.mobile.pad.utils;

import android.support.annotation.IdRes;
import android.view.View;

public class ViewHelper {

    @SuppressWarnings ({"unchecked","TypeParameterUnusedInFormals"})
    public static final <T extends View> T findViewById(View root, @IdRes int id) {
        return (T)root.findViewById(id);
    }
}
