package com.ali.user.mobile.account.bind;

import java.io.Serializable;

/**
 * What an Alipay account binding is asked with.
 */
public class BindParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public String bizSence;
    public String signData;
}
