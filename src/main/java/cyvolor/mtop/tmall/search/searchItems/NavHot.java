package cyvolor.mtop.tmall.search.searchItems;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A hot navigation entry with id and name; type holds one of TYPE_BRAND 0, TYPE_CATEGORY 1 or
 * TYPE_PROPERTY 2.
 */
public class NavHot implements IMTOPDataObject {
    public String id;
    public String name;
    public int type;
    public static final int TYPE_BRAND = 0;
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_PROPERTY = 2;
}
