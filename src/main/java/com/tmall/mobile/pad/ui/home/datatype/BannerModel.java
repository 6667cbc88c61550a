/*
 * Declares an empty class with no fields or methods.
 */
package com.tmall.mobile.pad.ui.home.datatype;

public class BannerModel {
}
