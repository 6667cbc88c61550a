/*
 * Stand-in for the MTOP SDK's mtopsdk.common.util.StringUtils: string checks.
 */
package mtopsdk.common.util;

public class StringUtils {

    /** True for null, empty and whitespace-only text. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }
}
