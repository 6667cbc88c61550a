/*
 * Stand-in for the maker's IM SDK, written for this app: a new message id, unique within the process and across runs.
 */
package unnamed;

import java.util.UUID;

public class UuidUtil {
    public static long getUUID() {
        return UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
    }
}
