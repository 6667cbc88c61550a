/*
 * A Callable that returns the Long value 0 every time it is called.
 */
package com.tmall.mobile.pad.common.navigator;

import java.util.concurrent.Callable;

class ZeroCallable implements Callable<Long> {
    ZeroCallable() {
    }

    @Override
    public Long call() {
        return Long.valueOf(0);
    }
}
