/*
 * Swaps each span of one style class in a styled text for a converted span over the same range
 * with the same flags. The work is done on a SpannableString copy, so the input text keeps its
 * original spans.
 */
package com.tmall.mobile.pad.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public class RichTextUtils {
    public interface SpanConverter<A extends CharacterStyle, B extends CharacterStyle> {
        public B convert(A src);
    }

    public static <A extends CharacterStyle, B extends CharacterStyle> Spannable replaceAll(Spanned src, Class<A> matchClass, SpanConverter<A, B> converter) {
        SpannableString span = new SpannableString(src);
        // getSpans also matches subclasses of matchClass. The array is captured before any edits,
        // so removing spans inside the loop does not disturb iteration.
        A[] spans = span.getSpans(0, span.length(), matchClass);
        for (A s : spans) {
            int start = span.getSpanStart(s);
            int end = span.getSpanEnd(s);
            int flags = span.getSpanFlags(s);
            // Start, end and flags are read first because they can no longer be looked up once the
            // span is removed.
            span.removeSpan(s);
            B r = converter.convert(s);
            span.setSpan(r, start, end, flags);
        }
        return span;
    }
}
