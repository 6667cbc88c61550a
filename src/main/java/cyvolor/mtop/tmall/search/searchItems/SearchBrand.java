package cyvolor.mtop.tmall.search.searchItems;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One brand offered as a search filter, with id, name, logo and selected flag.
 */
public class SearchBrand implements IMTOPDataObject {
    public long brand_id;
    public String brand_name;
    public boolean is_selected;
    public String logo;
}
