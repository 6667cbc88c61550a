package com.tmall.mobile.pad.common.usertrack;

public class TMUserTrackInfo {
}
