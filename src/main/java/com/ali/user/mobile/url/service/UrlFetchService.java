package com.ali.user.mobile.url.service;

import unnamed.H5UrlResult;

/**
 * Fetches the web page address of a login scene (e.g. "foundpassword").
 */
public interface UrlFetchService {
    H5UrlResult foundH5urls(String scene, String apdid);
}
