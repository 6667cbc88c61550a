/*
 * Stand-in for the maker's mini-pay SDK, written for this app: what an app that embeds the SDK
 * hears of its pays, through its provider (MspProvider.setListener).
 */
package unnamed;

public interface MspListener {
    void onPayEnd(String result);
}
