package com.ali.user.mobile.login.history;

import java.util.List;

/**
 * 登录历史管理类
 *
 */
public interface LoginHistoryManager {

    /**
     * 保存登录历史
     */
    void saveHistory(LoginHistory history);

    /**
     * 获取历史
     *
     * @param loginType 登录类型 {@link LoginHistory#TYPE_ALIPAY} {@link LoginHistory#TYPE_TAOBAO}
     */
    List<LoginHistory> getHistoryList(String loginType);

    LoginHistory getLatestHistory();

    /**
     * The argument's account and type are what identify an entry in LoginHistory equality.
     */
    LoginHistory getHistoryByAccount(LoginHistory history);

    void close();

    /**
     * 删除某一条的登录历史
     *
     * @param loginAccount 登录账户
     * @param loginType    登录类型 {@link LoginHistory#TYPE_ALIPAY} {@link LoginHistory#TYPE_TAOBAO}
     */
    int deleteLoginHistory(String loginAccount, String loginType);

    /**
     * 删除所有login历史
     */
    int deleteAllLoginHistory();

    /**
     * The boolean result reports whether an entry was updated.
     */
    boolean updateHistory(LoginHistory history);
}
