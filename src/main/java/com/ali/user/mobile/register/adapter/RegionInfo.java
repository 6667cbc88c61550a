package com.ali.user.mobile.register.adapter;

/**
 * One country or region of the register page's list.
 */
public class RegionInfo {
    public String mCharacter;
    public boolean isDisplayLetter;
    public String mRegionName;
    public String mRegionNumber;
    public String mDomain;
    public String mRegularExpression;
}
