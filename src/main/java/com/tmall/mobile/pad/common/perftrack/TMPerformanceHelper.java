/*
 * Draws a random sampling decision from a whole number below 100.
 */
package com.tmall.mobile.pad.common.perftrack;

public class TMPerformanceHelper
{
  /**
   * The draw is a whole number from 0 to 99, and the result is true when it divides by
   * samplingRate: 100 gives 1 in 100, 10 gives 10 in 100, and 30 gives 4 in 100 (0, 30, 60, 90).
   */
  public static boolean getRetBySamplingRate(int samplingRate)
  {
    double random = (Math.random() * 100.0D);
    return ((int)random % samplingRate == 0);
  }
}
