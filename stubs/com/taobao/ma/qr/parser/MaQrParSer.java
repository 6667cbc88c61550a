/*
 * Stand-in for the maker's code-scanner SDK: accepts two-dimensional codes (QR, Data Matrix,
 * Aztec, PDF417) as QR results.
 */
package com.taobao.ma.qr.parser;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.taobao.ma.analyze.api.MaResultParser;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;

public class MaQrParSer implements MaResultParser {

    @Override
    public MaResult parse(Result result) {
        BarcodeFormat format = result.getBarcodeFormat();
        if (format == BarcodeFormat.QR_CODE || format == BarcodeFormat.DATA_MATRIX
                || format == BarcodeFormat.AZTEC || format == BarcodeFormat.PDF_417) {
            return new MaResult(MaType.QR, result.getText());
        }
        return null;
    }
}
