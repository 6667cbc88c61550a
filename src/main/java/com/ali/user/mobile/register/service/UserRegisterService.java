/*
 * Declares the remote calls of mobile registration: fetching country codes and a check-code URL,
 * pre-verifying a number, applying for and verifying an SMS code, verifying an email link, and
 * registering with a password.
 */
package com.ali.user.mobile.register.service;

import unnamed.ApplySmsResult;
import unnamed.CheckCodeResult;
import unnamed.CountryCodeResult;
import unnamed.EmailVerifyResult;
import unnamed.RegisterResult;
import unnamed.VerifySmsResult;

public interface UserRegisterService {

    public CountryCodeResult countryCodeRes();

    public CheckCodeResult mobileRegPreVerify(String token, String longonId, String countryCode, String checkCode, String rdsInfo);

    public ApplySmsResult applySMS(String token, String mobileno);

    public VerifySmsResult verifySMSandMobileStatus(String token, String smsCode);

    /**
     * In UserRegisterServiceImpl, pubsig is sent as the request's rdsInfo and wa as its wa field.
     */
    public RegisterResult register(String token, String password, String pubsig, String wa);

    public EmailVerifyResult verifyEmailAndVerification(String token, String emailUrl);

    public CheckCodeResult getCheckCodeUrl();

    public CheckCodeResult verifyMobileAndCheckCode(String token, String mobileNo, String countryCode, String checkCode);
}
