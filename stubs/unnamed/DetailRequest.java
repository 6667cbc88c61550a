/*
 * Stand-in for the maker's item-detail SDK, written for this app: one request of the detail API;
 * value is its URL.
 */
package unnamed;

public class DetailRequest {
    public final String value;

    public DetailRequest(String value) {
        this.value = value;
    }
}
