/*
 * Serializable bag of login inputs that UserLoginServiceImpl.assembleParam copies into a
 * LoginRequest alongside device details.
 */
package com.ali.user.mobile.login.param;

import java.io.Serializable;
import java.util.Map;

/**
 * 登陆请求参数
 *
 */
public class LoginParam implements Serializable {

    private static final long serialVersionUID = 1L;

    public String loginAccount;
    /**
     * Plain text here; assembleParam RSA-encrypts it only when non-empty.
     */
    public String loginPassword;

    /**
     * 登录类型
     */
    public String loginType;

    /**
     * 验证码ID
     */
    public String checkCodeId;

    /**
     * 验证码
     */
    public String checkCode;

    /**
     * token 令牌
     */
    public String token;

    /**
     * ssoToken
     */
    public String ssoToken;

    /**
     * 场景
     */
    public String scene;

    /**
     * 登录验证方式，withpwd|withssotoken|withcheck
     */
    public LoginValidType validateTpye;

    public String tid;

    public String alipayEnvJson;

    public String taobaoEnvJson;

    /**
     * assembleParam adds an apiVersion entry to this very map when it is non-null.
     */
    public Map<String, String> externParams;

}
