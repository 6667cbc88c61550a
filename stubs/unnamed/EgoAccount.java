/*
 * Stand-in for the maker's IM SDK, written for this app: the app's own IM account: its id (with prefix), login parameters and, once logged in, the
 * session token and the server's clock.
 */
package unnamed;

import com.alibaba.mobileim.channel.LoginParam;

public class EgoAccount extends AccountHolder {
    private String id;
    private final LoginParam loginParam = new LoginParam();
    private volatile String token;
    private volatile long serverOffset;

    public EgoAccount(String id) {
        super(null);
        this.id = id;
    }

    public String getID() { return id; }
    public void setID(String id) { this.id = id; }
    public LoginParam getLoginParam() { return loginParam; }
    public boolean isLoginSuccess() { return token != null; }
    public String getToken() { return token; }

    /** The server's time in milliseconds. */
    public long getServerTime() {
        return System.currentTimeMillis() + serverOffset;
    }

    public void loggedIn(String token, long serverTime) {
        this.token = token;
        this.serverOffset = serverTime > 0 ? serverTime - System.currentTimeMillis() : 0;
    }

    public void loggedOut() {
        this.token = null;
    }
}
