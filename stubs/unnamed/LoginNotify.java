/*
 * Stand-in for the maker's IM SDK, written for this app: what an account's login reports.
 */
package unnamed;

public interface LoginNotify {
    void onFail(int errorCode);
    void onForceDisconnect(byte type, String message, String extra);
    void onLoginSuccess(String userId, String nick);
    void onLogining();
    void onLogout();
    void onOtherPlatformLoginStateChange(int platform, int status, int type);
    void onReLoginSuccess();
    void onServerAddressNotify(String address);
    void onVersionNotify(String version, String info);
}
