package cyvolor.mtop.tmall.search.searchItems;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Structured searchItems result: lists of brands, hot navigation entries, price ranges, items,
 * shop types and minisites, plus a total_results count; each list is null until assigned.
 */
public class SearchResult implements IMTOPDataObject {
    public List<SearchBrand> brand_list;
    public List<NavHot> navhot_list;
    public List<PriceRange> pricerange_list;
    public List<SearchItem> item;
    public long total_results;
    public List<ShopType> shop_type;
    public List<Minisite> minisites;
}
