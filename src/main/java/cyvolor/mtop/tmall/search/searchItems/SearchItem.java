package cyvolor.mtop.tmall.search.searchItems;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One item in searchItems results: image, numeric id, price and sold as strings, and title.
 */
public class SearchItem implements IMTOPDataObject{
    public String img;
    public long item_id;
    public String price;
    public String sold;
    public String title;
}
