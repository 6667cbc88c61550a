package com.ali.user.mobile.login.filter;

import android.graphics.drawable.Drawable;

import unnamed.LoginResponse;

/**
 * 
 * 登录结果处理，拦截器
 *
 */
public interface LoginResultFilter {
    
    /**
     * 登录成功之后的处理
     * @param loginResult
     */
    void onSuccess(LoginResponse loginResult);
    
    /**
     * 登录失败之后的处理
     * @param loginResult
     */
    void onError(LoginResponse loginResult);
    
    /**
     * 更新验证码
     * @param checkCode
     */
    void onCheckCodeRefresh(Drawable checkCode);
}
