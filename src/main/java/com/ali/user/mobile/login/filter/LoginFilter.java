package com.ali.user.mobile.login.filter;

import unnamed.LoginResponse;

/**
 * 登录返回结果统一过滤器
 *
 */
public interface LoginFilter {

    /**
     *
     * @param loginResult 登录结果
     * @return true，表示已经处理完了；false，需要统一进行处理
     */
    boolean filter(LoginResponse loginResult);
}
