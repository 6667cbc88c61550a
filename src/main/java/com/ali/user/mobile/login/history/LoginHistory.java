/*
 * Holds one login entry: the account, its login time and a type, with "taobao" and "alipay"
 * offered as constants. Identity covers only account and type, so hash-based collections treat
 * repeat logins of one account and type as the same entry whatever the time.
 */
package com.ali.user.mobile.login.history;

/**
 * 登录历史
 */
public class LoginHistory {
    public static final String TYPE_TAOBAO = "taobao";
    public static final String TYPE_ALIPAY = "alipay";
    public String loginAccount;
    public long loginTime;
    public String loginType;

    public LoginHistory() {
    }

    public LoginHistory(String loginAccount, long loginTime, String loginType) {
        super();
        this.loginAccount = loginAccount;
        this.loginTime = loginTime;
        this.loginType = loginType;
    }

    /**
     * Null fields hash as 0, matching equals, which treats two nulls as equal.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((loginAccount == null) ? 0 : loginAccount.hashCode());
        result = prime * result + ((loginType == null) ? 0 : loginType.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison means a subclass instance never equals a LoginHistory.
        if (getClass() != obj.getClass())
            return false;
        LoginHistory other = (LoginHistory) obj;
        if (loginAccount == null) {
            if (other.loginAccount != null)
                return false;
        } else if (!loginAccount.equals(other.loginAccount))
            return false;
        if (loginType == null) {
            if (other.loginType != null)
                return false;
        } else if (!loginType.equals(other.loginType))
            return false;
        return true;
    }

    @Override
    public String toString() {
        // Shows just the account, so this may return null.
        return loginAccount;
    }

}
