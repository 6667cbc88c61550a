/*
 * Declares a public class in the order business package that has no fields, constructors or
 * methods of its own.
 */
package com.tmall.mobile.pad.ui.order.biz;

public class OrderStateCode {
}
