/*
 * Declares a rate helper class with no fields or methods.
 */
package com.tmall.mobile.pad.ui.rate.helper;

public class RateDataHelper {
}
