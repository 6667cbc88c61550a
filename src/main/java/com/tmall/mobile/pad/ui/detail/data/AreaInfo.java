/*
 * Plain data holder pairing an area's id with its name.
 */
package com.tmall.mobile.pad.ui.detail.data;

public class AreaInfo {

    public String areaId;

    public String areaName;
}
