package com.tmall.mobile.pad.common.base;

/**
 * Joins the text of parts with a separator, as in Joiner.on(",").join(ids) -> "a,b".
 */
public class Joiner {

    private final String separator;

    private Joiner(String separator) {
        this.separator = separator;
    }

    public static Joiner on(String separator) {
        return new Joiner(separator);
    }

    public String join(Iterable<?> parts) {
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Object part : parts) {
            if (!first) {
                builder.append(separator);
            }
            builder.append(part);
            first = false;
        }
        return builder.toString();
    }
}
