/*
 * Data object for one favorited entry; every field, even price and collector count, is a string.
 */
package com.tmall.mobile.pad.ui.user.data;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FavInfo implements IMTOPDataObject {
    public String infoId;
    public String seller;
    public String picUrl;
    public String collectorCount;
    public String price;
    public String title;
    public String itemNumId;
}
