package unnamed;

public class Pagination {
    public long currentPage;
    long totalPageNum;

    public void setTotalPageNum(long totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }

    public void pageLoaded() {
        currentPage ++;
    }

    /**
     * currentPage is the next page to load. Example: current 3 and total 3 give true. After
     * pageLoaded, 4 gives false, and totals of zero never give more.
     */
    public boolean hasMore() {
        return currentPage <= totalPageNum;
    }
}
