/*
 * Stand-in for the maker's IM SDK, written for this app: the channel's settings: environment, client kind, login kinds and
 * business kinds (the server environments, EnvType, are the channel service's, ChannelTypes').
 */
package unnamed;

public class EnvConfig extends ChannelTypes {
    public enum Environment { online, pre, daily }

    public enum ClientType { android_tm }

    public enum PwdType {
        password(1), token(2), trust_token(3);
        private final int value;
        PwdType(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    public enum BizType {
        Biz_WW_P2P(1);
        private final int value;
        BizType(int value) { this.value = value; }
        public int getValue() { return value; }
    }
}
