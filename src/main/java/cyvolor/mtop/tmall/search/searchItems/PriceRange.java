package cyvolor.mtop.tmall.search.searchItems;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One price band for search filtering, as float bounds with a percentage and selected flag.
 */
public class PriceRange implements IMTOPDataObject {
    public float end_price;
    public boolean is_selected;
    public int percentage;
    public float start_price;
}
