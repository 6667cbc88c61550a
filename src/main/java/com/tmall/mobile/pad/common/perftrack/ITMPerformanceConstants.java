/*
 * Declares an empty interface with no constants or methods.
 */
package com.tmall.mobile.pad.common.perftrack;

public abstract interface ITMPerformanceConstants
{
}
