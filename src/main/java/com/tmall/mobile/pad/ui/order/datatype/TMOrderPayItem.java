/*
 * Declares an empty public data class with no fields or methods.
 */
package com.tmall.mobile.pad.ui.order.datatype;

public class TMOrderPayItem {
}
