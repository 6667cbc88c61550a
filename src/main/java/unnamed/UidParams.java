/*
 * Adds a single uid entry, stored as given.
 */
package unnamed;

public class UidParams extends CloudParams {
    public void addUid(String uid) {
        params.put("uid", uid);
    }
}
