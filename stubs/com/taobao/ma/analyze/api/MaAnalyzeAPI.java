/*
 * Stand-in for the maker's code-scanner SDK: decodes camera frames and pictures with ZXing and
 * hands the barcode to the registered parsers; the first parser that accepts it, for one of the
 * wanted kinds, gives the result.
 */
package com.taobao.ma.analyze.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaAnalyzeAPI {

    private static final List<MaResultParser> parsers = new ArrayList<MaResultParser>();

    public static synchronized void registerResultParser(MaResultParser parser) {
        for (MaResultParser registered : parsers) {
            if (registered.getClass() == parser.getClass()) {
                return;
            }
        }
        parsers.add(parser);
    }

    /** Decodes the part of a camera frame inside the rectangle (the whole frame if it lies outside). */
    public static MaResult decode(YuvImage image, Rect rect, MaType... types) {
        int width = image.getWidth();
        int height = image.getHeight();
        Rect area = new Rect(rect);
        if (!area.intersect(0, 0, width, height) || area.isEmpty()) {
            area = new Rect(0, 0, width, height);
        }
        LuminanceSource source = new PlanarYUVLuminanceSource(image.getYuvData(), width, height,
                area.left, area.top, area.width(), area.height(), false);
        return decode(source, types);
    }

    /** Decodes a picture file; null when it holds no code or cannot be read. */
    public static MaResult decode(String imagePath) {
        Bitmap bitmap = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            return null;
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels), MaType.values());
    }

    private static synchronized MaResult decode(LuminanceSource source, MaType... types) {
        Result result;
        try {
            result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return null;
        }
        List<MaType> wanted = Arrays.asList(types);
        for (MaResultParser parser : parsers) {
            MaResult maResult = parser.parse(result);
            if (maResult != null && wanted.contains(maResult.getType())) {
                return maResult;
            }
        }
        return null;
    }
}
