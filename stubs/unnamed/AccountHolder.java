/*
 * Stand-in for the maker's IM SDK, written for this app: an IM account as the channel's apis take
 * it; EgoAccount, the app's own logged-in account, is one.
 */
package unnamed;

public abstract class AccountHolder implements ImAccount {
}
