/*
 * Stand-in for the maker's mini-pay SDK, written for this app: a part of the mini window that
 * holds views or state to let go of when the window closes.
 */
package unnamed;

public interface Attributed {
    void dispose();
}
