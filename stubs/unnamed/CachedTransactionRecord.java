/*
 * Stand-in for the maker's mini-pay SDK, written for this app: what a pay window keeps of its
 * transaction: the extra (the user) the gateway's last form named.
 */
package unnamed;

public class CachedTransactionRecord {

    private String extra;

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}
