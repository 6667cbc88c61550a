/*
 * Stand-in for the maker's IM SDK, written for this app: the scope an unread count is kept in;
 * its values are the conversation kinds of EnvConfig.BizType.
 */
package unnamed;

public class UnreadScope {
    public enum Scope {
        Biz_WW_P2P;

        public int getValue() {
            return EnvConfig.BizType.valueOf(name()).getValue();
        }
    }
}
