/*
 * Declares an empty public class with no fields or methods.
 */
package com.tmall.mobile.pad.ui.detail.data;

public class ShopRateDsrInfo {
}
