/*
 * One recommended product attached to a footprint entry.
 */
package com.tmall.mobile.pad.ui.footprint.data;

import unnamed.DataModel;

@DataModel
public class RecommendItem {
    public String image;

    public String pageParam;

    public String action;
}
