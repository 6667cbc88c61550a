/* Stand-in for the maker's order SDK, written for this app: undoes one local change to a
 * component when the server refuses it. */
package unnamed;

public interface Rollback {
    void rollback();
}
