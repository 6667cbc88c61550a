package com.tmall.mobile.pad;

public final class BuildConfig {
}
