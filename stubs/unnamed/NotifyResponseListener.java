/*
 * Stand-in for the maker's FIDO agent, written for this app: hears how a notification to the FIDO
 * service ended.
 */
package unnamed;

public interface NotifyResponseListener {
    void NotifyResponseCompleted(ResultCode result);
}
