/* Stand-in for the maker's cart SDK (trade component engine), written for this app: the limits of the cart's
 * recommendation block. */
package unnamed;

public class AladdinRules {

    private int curNum;
    private int limit;

    public int getCurNum() {
        return curNum;
    }

    public void setCurNum(int curNum) {
        this.curNum = curNum;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
