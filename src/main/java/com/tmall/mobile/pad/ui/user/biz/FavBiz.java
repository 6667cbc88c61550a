/*
 * Fluent builder for one favorites request. add creates the request with the page number and size,
 * a second call picks the operation by setting its func, and into records the response class and
 * sends the request with the listener given to the constructor. cancel stops the most recently
 * sent request.
 */
package com.tmall.mobile.pad.ui.user.biz;

import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.tmall.mobile.pad.common.datatype.PagingParam;

import cyvolor.com.taobao.client.favorite.manage.ComTaobaoClientFavoriteManageRequest;

import mtopsdk.mtop.domain.BaseOutDo;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public class FavBiz {
    private IRemoteBaseListener listener;
    private ComTaobaoClientFavoriteManageRequest request;
    private RemoteBusiness remoteBusiness;
    private Class<? extends BaseOutDo> responseClass;

    public FavBiz(IRemoteBaseListener listener) {
        this.listener = listener;
    }

    public FavBiz add(PagingParam pagingParam) {
        request = new ComTaobaoClientFavoriteManageRequest();
        request.page = String.valueOf(pagingParam.pageIndex);
        request.pageSize = String.valueOf(pagingParam.pageSize);
        return this;
    }

    public FavBiz loadItems() {
        // Requires add to have run first, since this and the other operation setters write into
        // the request that add creates.
        request.func = "getAuctions";
        return this;
    }

    public FavBiz loadShops() {
        request.func = "getShops";
        return this;
    }

    public FavBiz addItem(String itemNumId) {
        request.itemNumId = itemNumId;
        request.func = "addAuction";
        return this;
    }

    public FavBiz addShop(String shopId) {
        request.shopId = shopId;
        request.func = "addShop";
        return this;
    }

    public void into(Class<? extends BaseOutDo> responseClass) {
        this.responseClass = responseClass;
        execute();
    }

    private void execute() {
        // Each send builds a new RemoteBusiness and overwrites the field, so cancel reaches only
        // the latest one.
        remoteBusiness = RemoteBusiness.build(request).registeListener(listener);
        remoteBusiness.startRequest(responseClass);
    }

    public void cancel() {
        // Null until the first into, so cancel before any send does nothing.
        if (remoteBusiness != null) {
            remoteBusiness.cancelRequest();
        }
    }
}
