/*
 * Stand-in for the maker's servers, written for this app: each user's favourite items and shops,
 * kept in memory by the local server (ServerState.favourites), newest first. Users are keyed by
 * their session's userId.
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FavouriteState {

    public static final String ITEMS = "items";
    public static final String SHOPS = "shops";

    private final Map<String, List<Long>> lists = new HashMap<String, List<Long>>();

    /** Adds the id to the user's items or shops; false when it is there already. */
    public synchronized boolean add(String user, String kind, long id) {
        List<Long> list = ids(user, kind);
        if (list.contains(id)) {
            return false;
        }
        list.add(0, id);
        return true;
    }

    /** Removes the id; false when it was not there. */
    public synchronized boolean remove(String user, String kind, long id) {
        return ids(user, kind).remove(Long.valueOf(id));
    }

    public synchronized boolean contains(String user, String kind, long id) {
        return ids(user, kind).contains(id);
    }

    /** The user's ids of the kind, newest first. */
    public synchronized List<Long> list(String user, String kind) {
        return new ArrayList<Long>(ids(user, kind));
    }

    /** How many users have the id among their favourites of the kind. */
    public synchronized int collectors(String kind, long id) {
        int count = 0;
        for (Map.Entry<String, List<Long>> entry : lists.entrySet()) {
            if (entry.getKey().endsWith("/" + kind) && entry.getValue().contains(id)) {
                count++;
            }
        }
        return count;
    }

    synchronized void clear() {
        lists.clear();
    }

    private List<Long> ids(String user, String kind) {
        String key = user + "/" + kind;
        List<Long> list = lists.get(key);
        if (list == null) {
            list = new ArrayList<Long>();
            lists.put(key, list);
        }
        return list;
    }
}
