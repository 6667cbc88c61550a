package cyvolor.mtop.tmall.search.searchItems;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload of the searchItems response, holding its whole result as one string.
 */
public class MtopTmallSearchSearchItemsResponseData implements IMTOPDataObject {
    public String result;
}
