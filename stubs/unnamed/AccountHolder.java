/*
 * Stand-in for the maker's IM SDK, written for this app: an IM account as the channel's apis take
 * it, over the channel service's account (IEgoAccount), with whether a login of it is under way or
 * done. EgoAccount, the app's own account, is one.
 */
package unnamed;

import android.os.RemoteException;

import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.service.IEgoAccount;

public class AccountHolder implements ImAccount {
    private final IEgoAccount account;
    private volatile boolean loginState;

    public AccountHolder(IEgoAccount account) {
        this.account = account;
    }

    public IEgoAccount asInterface() {
        return account;
    }

    public String getAccount() {
        return getID();
    }

    @Override
    public String getID() {
        try {
            return account != null ? account.getAccount(IMChannel.getAppId()) : null;
        } catch (RemoteException e) {
            return null;
        }
    }

    public void setLoginState(boolean loginState) {
        this.loginState = loginState;
    }
}
