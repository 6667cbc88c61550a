package cyvolor.mtop.tmall.search.searchItems;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * One shop type filter option, with name, int value and selected flag.
 */
public class ShopType implements IMTOPDataObject {
    public boolean is_selected;
    public String name;
    public int value;
}
