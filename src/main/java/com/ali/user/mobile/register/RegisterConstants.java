/*
 * String keys for registration data such as mobile number, token, nick and region; REGION_INFO,
 * LETTER and REGISTPARAM equal those in RegistConstants.
 */
package com.ali.user.mobile.register;

/**
 * 静态常量
 */
public class RegisterConstants {
	public static final String REGISTER_MOBILENO = "mobileno";
	public static final String REGISTER_TOKEN = "token";
	public static final String REGISTER_NICK = "nick";
	public static final String REGISTER_OPENDIALOG = "opendialog";
    public static final String REGION_INFO = "region";
    public static final String LETTER = "letter";
    public static final String REGISTPARAM = "registParam";
    public static final String LETTER_STR = "letter_str";
}
