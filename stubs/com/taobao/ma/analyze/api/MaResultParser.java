/*
 * Stand-in for the maker's code-scanner SDK: turns a decoded barcode into a result of one kind of
 * code, or null when the code is not of that kind.
 */
package com.taobao.ma.analyze.api;

import com.google.zxing.Result;
import com.taobao.ma.common.result.MaResult;

public interface MaResultParser {

    MaResult parse(Result result);
}
