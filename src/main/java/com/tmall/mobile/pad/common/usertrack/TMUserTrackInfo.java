package com.tmall.mobile.pad.common.usertrack;

public class TMUserTrackInfo {
    /** Control name of a tap on a home category group; the caller appends "&name=...&index=...". */
    public static final String clickHomeCategoryEvent = "CLICK_HOME_CATEGORY";
}
