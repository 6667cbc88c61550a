/*
 * Declares an empty public class with no fields or methods.
 */
package com.tmall.mobile.pad.utils;

public class TMBasePreference {
}
