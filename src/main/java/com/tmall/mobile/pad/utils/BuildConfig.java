package com.tmall.mobile.pad.utils;

public final class BuildConfig {
}
