/*
 * Stand-in for the maker's item-detail SDK, written for this app: one service choice.
 */
package unnamed;

public class ServiceItem {
    private String serId;
    private long uniqId;
    private String price;
    private boolean free;
    private boolean multi;

    public String getSerId() {
        return serId;
    }

    public long getUniqId() {
        return uniqId;
    }

    public String getPrice() {
        return price;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isMulti() {
        return multi;
    }
}
