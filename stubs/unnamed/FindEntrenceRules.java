/* Stand-in for the maker's cart SDK (trade component engine), written for this app: where the cart's "find more"
 * entry leads. */
package unnamed;

public class FindEntrenceRules {

    private String findRecommendUrl;
    private int findRecommendItemNum;

    public String getFindRecommendUrl() {
        return findRecommendUrl;
    }

    public void setFindRecommendUrl(String findRecommendUrl) {
        this.findRecommendUrl = findRecommendUrl;
    }

    public int getFindRecommendItemNum() {
        return findRecommendItemNum;
    }

    public void setFindRecommendItemNum(int findRecommendItemNum) {
        this.findRecommendItemNum = findRecommendItemNum;
    }
}
