/*
 * Stand-in for the maker's IM SDK, written for this app: the channel service's kinds of login,
 * login states, network types, system events and environments.
 */
package unnamed;

public class ChannelTypes {

    public enum EnvType {
        online(0), pre(1), daily(2);
        private final int value;
        EnvType(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    public enum PwdType {
        password(1), token(2), ssoToken(3), auth(4);
        private final int value;
        PwdType(int value) { this.value = value; }
        public int getValue() { return value; }

        /** The kind of the given value; a password login for an unknown one. */
        public static PwdType valueOf(int value) {
            for (PwdType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return password;
        }
    }

    public enum LoginState {
        idle(0), logining(1), success(2), fail(3);
        private final int value;
        LoginState(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    public enum NetworkType {
        commu_null(0), commu_wifi(1), commu_mobile(2);
        private final int value;
        NetworkType(int value) { this.value = value; }
        public int getValue() { return value; }
    }

    public enum SysEvent {
        account_logout(1);
        private final int value;
        SysEvent(int value) { this.value = value; }
        public int getValue() { return value; }
    }
}
