/*
 * Declares a single constant, baseValue, a boxed Integer 4 inherited by every extending interface.
 */
package com.tmall.mobile.pad.common;

public interface ITMBaseConstants {
    Integer baseValue = 4;
}
