/*
 * One footprint entry as parsed from the query response, with its own list of recommended items.
 */
package com.tmall.mobile.pad.ui.footprint.data;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataModel;

@DataModel
public class FootprintItem {
    public Long id;

    public String title;

    public String price;

    public String origin;

    public Long time;

    public String action;

    public String image;

    public List<RecommendItem> recommend = new ArrayList<RecommendItem>();

    /**
     * Matches a wrapper by title and image, both compared ignoring case; o and both of those
     * fields must be non-null.
     */
    public boolean equals(FootprintItemWrapper o) {
        return o.title.equalsIgnoreCase(this.title) && o.image.equalsIgnoreCase(this.image);
    }
}
