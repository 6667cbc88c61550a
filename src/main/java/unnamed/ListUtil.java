package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * New mutable lists, as Guava's Lists.newArrayList.
 */
public final class ListUtil {

    private ListUtil() {
    }

    @SafeVarargs
    public static <T> ArrayList<T> newArrayList(T... elements) {
        return new ArrayList<T>(Arrays.asList(elements));
    }

    public static <T> ArrayList<T> newArrayList(Collection<? extends T> elements) {
        return new ArrayList<T>(elements);
    }
}
