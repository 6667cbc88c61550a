/*
 * Builds a favorites request fluently and sends it. add creates the request with paging, one of
 * loadItems, loadShops, addItem or addShop sets the function, and into stores the response class
 * and starts the call. add must come first, because the other builder methods write to the request
 * it creates. The registered listener receives the results, and cancel aborts the most recent
 * call.
 */
package com.tmall.mobile.pad.ui.mytmall.biz;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.tmall.mobile.pad.common.datatype.PagingParam;

import cyvolor.com.taobao.client.favorite.manage.ComTaobaoClientFavoriteManageRequest;

import mtopsdk.mtop.domain.BaseOutDo;

public class FavBiz {

    private IRemoteBaseListener listener;
    private ComTaobaoClientFavoriteManageRequest request;
    private RemoteBusiness remoteBusiness;
    private Class<? extends BaseOutDo> responseClass;

    public FavBiz(IRemoteBaseListener listener) {
        this.listener = listener;
    }

    /**
     * Each call makes a new request, dropping any function or ids set earlier. Page and page size
     * are sent as strings, for example page 2 becomes "2".
     */
    public FavBiz add(PagingParam param) {
        request = new ComTaobaoClientFavoriteManageRequest();
        request.page = String.valueOf(param.page);
        request.pageSize = String.valueOf(param.pageSize);
        return this;
    }

    public FavBiz loadItems() {
        request.func = "getAuctions";
        return this;
    }

    public FavBiz loadShops() {
        request.func = "getShops";
        return this;
    }

    /**
     * func is overwritten by each builder call, so only the last of these four methods takes
     * effect.
     */
    public FavBiz addItem(String itemId) {
        request.itemNumId = itemId;
        request.func = "addAuction";
        return this;
    }

    public FavBiz addShop(String shopId) {
        request.shopId = shopId;
        request.func = "addShop";
        return this;
    }

    public void into(Class<? extends BaseOutDo> clz) {
        responseClass = clz;
        execute();
    }

    private void execute() {
        // The built RemoteBusiness is kept in a field so that cancel can abort it.
        remoteBusiness = RemoteBusiness.build(request)
                .registeListener(listener);
        remoteBusiness.startRequest(responseClass);
    }

    public void cancel() {
        // Does nothing if into has not started a request yet.
        if (remoteBusiness != null) {
            remoteBusiness.cancelRequest();
        }
    }
}
