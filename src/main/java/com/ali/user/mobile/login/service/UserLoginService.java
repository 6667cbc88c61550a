package com.ali.user.mobile.login.service;

import com.ali.user.mobile.login.param.LoginParam;

import unnamed.BindingResult;
import unnamed.LoginResponse;

/**
 * 用户登录接口
 */
public interface UserLoginService {

    /**
     * 统一登录
     * 
     * @param param 登录请求参数
     */
    LoginResponse unifyLoginAppGW(LoginParam param);

    /**
     * 统一登录(支付宝网关)
     * @param param
     */
    LoginResponse unifyLoginWithAlipayGW(LoginParam param);

    /**
     * 统一登录(淘宝网关)
     * @param param
     */
    LoginResponse unifyLoginWithTaobaoGW(LoginParam param);

    /**
     * 账户绑定
     * 
     * @param destAccount 目标账户
     * @param pwd 密码
     */
    BindingResult bindingAccount(String destAccount, String pwd);

}
