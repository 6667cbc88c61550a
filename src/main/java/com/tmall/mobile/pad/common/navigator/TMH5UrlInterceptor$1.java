package com.tmall.mobile.pad.common.navigator;

import java.util.concurrent.Callable;

/**
 * Supplies a constant zero each time it is called.
 */
class TMH5UrlInterceptor$1 implements Callable<Long> {
    TMH5UrlInterceptor$1() {
    }

    @Override
    public Long call() {
        return Long.valueOf(0);
    }
}
