/*
 * String keys for region, letter and register-parameter data passed between registration screens.
 */
package com.ali.user.mobile.register;

/**
 * 静态常量
 */
public class RegistConstants {
	public static final String REGION_INFO = "region";
	public static final String LETTER = "letter";
    public static final String REGISTPARAM = "registParam";
    public static final String FROM_REGIST_KEY= "from_register";
}
