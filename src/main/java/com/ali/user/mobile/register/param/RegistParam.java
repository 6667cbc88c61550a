package com.ali.user.mobile.register.param;

import java.io.Serializable;

/**
 * What the register pages are opened with.
 */
public class RegistParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public String registAccount;
    public String countryCode;
}
