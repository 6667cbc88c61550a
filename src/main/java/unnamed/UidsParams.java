/*
 * Adds a uids entry holding whatever string the caller passes.
 */
package unnamed;

public class UidsParams extends CloudParams {
    public void addUids(String uids) {
        params.put("uids", uids);
    }
}
