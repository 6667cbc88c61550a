/*
 * Single-method callback that receives a page number as a long.
 */
package unnamed;

public interface PageListener {
    void onNextPage(long pageNo);
}
