/*
 * Stand-in for the maker's code-scanner SDK: accepts one-dimensional codes. Retail codes (EAN,
 * UPC) are products; Code 128/39/93 and Codabar are express-parcel numbers; ITF is medicine
 * packaging.
 */
package com.taobao.ma.bar.parser;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.taobao.ma.analyze.api.MaResultParser;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;

public class MaBarParSer implements MaResultParser {

    @Override
    public MaResult parse(Result result) {
        switch (result.getBarcodeFormat()) {
            case EAN_13:
            case EAN_8:
            case UPC_A:
            case UPC_E:
                return new MaResult(MaType.PRODUCT, result.getText());
            case CODE_128:
            case CODE_39:
            case CODE_93:
            case CODABAR:
                return new MaResult(MaType.EXPRESS, result.getText());
            case ITF:
                return new MaResult(MaType.MEDICINE, result.getText());
            default:
                return null;
        }
    }
}
