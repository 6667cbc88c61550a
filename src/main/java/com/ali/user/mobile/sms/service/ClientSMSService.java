/*
 * Contract for sending an SMS check code to a mobile number and verifying the code.
 */
package com.ali.user.mobile.sms.service;

import unnamed.SmsResult;

public interface ClientSMSService {
    SmsResult sendSms(String token, String mobile, String type);

    SmsResult verifySms(String mobile, String ackCode);
}
