package com.ali.user.mobile.url.service.impl;

import com.ali.user.mobile.base.service.BaseBizService;
import com.ali.user.mobile.url.service.UrlFetchService;

import unnamed.H5UrlResult;
import unnamed.UrlFetchRpc;

/**
 * Asks the login server for a scene's web page through the RPC "foundH5urls".
 */
public class UrlFetchServiceImpl extends BaseBizService<UrlFetchRpc> implements UrlFetchService {

    @Override
    public H5UrlResult foundH5urls(String scene, String apdid) {
        return mRpcInterface.foundH5urls(scene, apdid);
    }
}
