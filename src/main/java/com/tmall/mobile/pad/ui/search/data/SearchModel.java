/*
 * Pairs a search request with the result it produced, for posting as one sticky event.
 */
package com.tmall.mobile.pad.ui.search.data;

import cyvolor.mtop.tmall.search.searchItems.MtopTmallSearchSearchItemsRequest;
import cyvolor.mtop.tmall.search.searchItems.SearchResult;

public class SearchModel {
    public MtopTmallSearchSearchItemsRequest request;
    public SearchResult result;
}
