/*
 * Holds the parameters for a paged query: uid, actor, time range, count, order and a nextkey
 * cursor that can be added and removed between calls. As in FullQueryParams, addUid and addActor
 * also update fields, while the setters touch only the fields.
 */
package unnamed;

public class PagedQueryParams extends CloudParams {
    private String uid;
    private String actor;

    /**
     * Overrides the base method to make addPwd public, so a pwd value that is already built can be
     * stored directly.
     */
    @Override
    public void addPwd(String pwd) {
        params.put("pwd", pwd);
    }

    public void addUid(String uid) {
        this.uid = uid;
        params.put("uid", uid);
    }

    @Override
    public void addActor(String actor) {
        this.actor = actor;
        params.put("actor", actor);
    }

    public void addBtime(String btime) {
        params.put("btime", btime);
    }

    public void addEtime(String etime) {
        params.put("etime", etime);
    }

    public void addCount(String count) {
        params.put("count", count);
    }

    public void addNextkey(String nextkey) {
        params.put("nextkey", nextkey);
    }

    /**
     * After this call the map carries no nextkey entry at all, not an empty one.
     */
    public void removeNextKey() {
        params.remove("nextkey");
    }

    public void addOrder(String order) {
        params.put("order", order);
    }

    public String getActor() {
        return actor;
    }

    /**
     * Updates only the field, not the "actor" map entry.
     */
    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
