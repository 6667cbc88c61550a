/*
 * Stand-in for the maker's IM SDK, written for this app: an IM account as the apis take it.
 */
package unnamed;

public interface ImAccount {
    String getID();
}
