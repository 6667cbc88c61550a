/*
 * Guesses whether a percent-encoded URL was encoded as GBK or UTF-8 by decoding it both ways and
 * testing each result with a GBK encoder. When both pass, a character-range pattern and a fixed
 * set of decoded strings decide between them. Empty input and decode errors give UTF-8.
 */
package com.tmall.mobile.pad.common.navigator;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.regex.Pattern;

public class TMEncodingDetector {

    /**
     * Holds when every character of the raw url falls in the listed ranges; it is used only when
     * both decodings pass the encoder test.
     */
    private static final Pattern encodingPattern = Pattern
            .compile("^([\\x00-\\x7f]|[\\xe0-\\xef]|[\\x80-\\xbf])+$");

    /**
     * Whole GBK-decoded values that, for a url matching encodingPattern, choose GBK over UTF-8.
     */
    private static HashSet<String> specialStrings = new HashSet<String>();

    static {
        specialStrings.add("\u93c8\u689d");
        specialStrings.add("\u7477\u5a84");
        specialStrings.add("\u59a4\u5a9e");
        specialStrings.add("\u6d5c\u53c9\u9f0e");
        specialStrings.add("\u87f9");
    }

    public static String decGBKorUTF8(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return "UTF-8";
            }

            // A malformed escape such as a trailing % throws IllegalArgumentException, which falls
            // through to the UTF-8 default.
            String gbkVar = URLDecoder.decode(url, "GBK");
            String utfVar = URLDecoder.decode(url, "UTF-8");

            boolean canEncodeGBK = Charset.forName("GBK").newEncoder()
                    .canEncode(gbkVar);
            boolean canEncodeUTF8 = Charset.forName("GBK").newEncoder()
                    .canEncode(utfVar);

            if (canEncodeGBK && canEncodeUTF8) {
                boolean matched = encodingPattern.matcher(url).matches();
                if (matched) {
                    boolean shouldBeGBK = specialStrings.contains(gbkVar);
                    return shouldBeGBK ? "GBK" : "UTF-8";
                }
                // Both decodings pass but the pattern fails, so the result is GBK.
                return "GBK";
            } else if (canEncodeGBK) {
                return "GBK";
            } else if (canEncodeUTF8) {
                return "UTF-8";
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();

        }
        return "UTF-8";
    }
}
