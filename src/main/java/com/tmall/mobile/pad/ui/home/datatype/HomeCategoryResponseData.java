/*
 * Payload holding a list of categories. Each category can hold its own child categories, so the
 * data forms a tree.
 */
package com.tmall.mobile.pad.ui.home.datatype;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HomeCategoryResponseData implements IMTOPDataObject
{
    public List<Category> classes;

    public static final class Category implements IMTOPDataObject
    {
        public String className;
        public String classID;
        public String padIcon;
        public String phoneIcon;
        public String padImage;
        public String phoneImage;
        public Param param;
        public String[] brands;
        /**
         * Nesting point of the tree; the same Category type is used at every level.
         */
        public List<Category> children;

        public String bannerTitle;
        public String bannerBg;

        public String keyWord;
        public String bannerAction;

        /**
         * Param declares no fields of its own.
         */
        public static final class Param implements IMTOPDataObject
        {
        }
    }
}
