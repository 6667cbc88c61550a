/*
 * Adds nothing of its own and exposes only the baseValue constant inherited from ITMBaseConstants.
 */
package com.tmall.mobile.pad.common;

public interface ITMConstants extends ITMBaseConstants {
}
