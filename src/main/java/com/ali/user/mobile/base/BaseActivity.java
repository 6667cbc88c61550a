package com.ali.user.mobile.base;

/**
 * Base of the login component's single pages (SMS, register, web view).
 */
public class BaseActivity extends BaseFragmentActivity {
}
