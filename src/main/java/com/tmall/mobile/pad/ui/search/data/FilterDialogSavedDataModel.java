/*
 * Holds saved filter dialog values: price bounds that default to -1, price ranges and a keyword.
 */
package com.tmall.mobile.pad.ui.search.data;

import java.util.List;

import cyvolor.mtop.tmall.search.searchItems.PriceRange;

public class FilterDialogSavedDataModel {

    public double minPrice = -1;

    public double maxPrice = -1;

    public List<PriceRange> priceRanges;

    public String keyword;

}
