/*
 * Tracks paging: pageLoaded advances currentPage, and hasMore reports whether it is still below
 * totalPageNum.
 */
package unnamed;

/**
 * 用于计数 翻页、等
 */
public class PageCounter {
    long totalPageNum;
    public long currentPage;


    public void setTotalPageNum(long totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }

    public void pageLoaded() {
        currentPage++;
    }

    /**
     * Example: totalPageNum 3 with currentPage 3 gives false.
     */
    public boolean hasMore() {
        return currentPage < totalPageNum;
    }
}
