/* Stand-in for the maker's order SDK (trade component engine), written for this app: what a tip holds. */
package unnamed;

public enum TipsType {
    HTML, IMG, URL
}
