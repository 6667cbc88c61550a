package com.tmall.mobile.pad.ui.detail.biz;

import com.tmall.mobile.pad.common.business.MtopBiz;
import com.tmall.mobile.pad.common.login.TMLoginProxy;

import cyvolor.com.taobao.client.favorite.manage.ComTaobaoClientFavoriteManageRequest;
import cyvolor.com.taobao.client.favorite.manage.ComTaobaoClientFavoriteManageResponse;
import cyvolor.mtop.favorite.checkUserCollect.MtopFavoriteCheckUserCollectRequest;
import cyvolor.mtop.favorite.checkUserCollect.MtopFavoriteCheckUserCollectResponse;

import de.greenrobot.event.EventBus;

/**
 * Adds items and shops to favourites, removes items, and checks whether an item or shop is already
 * collected. It uses two MtopBiz senders that share the event bus given to the constructor, each
 * created lazily on first use and then reused. Favourite changes are sent whatever the login
 * state. Collection checks are sent only when TMLoginProxy reports a valid session; otherwise they
 * are dropped without any event.
 */
public class CollectionBiz {
    private EventBus eventBus;

    private MtopBiz<MtopFavoriteCheckUserCollectRequest> checkBiz;
    private MtopBiz<ComTaobaoClientFavoriteManageRequest> favBiz;

    public CollectionBiz(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void addFavItem(String itemId) {
        ComTaobaoClientFavoriteManageRequest request = new ComTaobaoClientFavoriteManageRequest();
        request.func = "addAuction";
        request.itemNumId = itemId;
        ensureFavBiz();
        favBiz.sendRequest(request, ComTaobaoClientFavoriteManageResponse.class);
    }

    public void addFavShop(long shopId) {
        ComTaobaoClientFavoriteManageRequest request = new ComTaobaoClientFavoriteManageRequest();
        request.func = "addShop";
        // Shop ids travel as their decimal string in infoId, while addFavItem puts its id in
        // itemNumId.
        request.infoId = String.valueOf(shopId);
        ensureFavBiz();
        favBiz.sendRequest(request, ComTaobaoClientFavoriteManageResponse.class);
    }

    public void delFavItem(String itemId) {
        ComTaobaoClientFavoriteManageRequest request = new ComTaobaoClientFavoriteManageRequest();
        request.func = "delAuction";
        request.infoId = itemId;
        ensureFavBiz();
        favBiz.sendRequest(request, ComTaobaoClientFavoriteManageResponse.class);
    }

    public void checkItem(String itemId) {
        // The type code is 1 for an item and 0 for a shop; itemId must parse as a long, or
        // NumberFormatException is thrown.
        checkCollect(Long.parseLong(itemId), 1);
    }

    public void checkShop(long shopId) {
        checkCollect(shopId, 0);
    }

    private void checkCollect(long itemId, long type) {
        MtopFavoriteCheckUserCollectRequest request = new MtopFavoriteCheckUserCollectRequest();
        request.itemId = itemId;
        request.type = type;
        // With no valid session, the request built above is discarded.
        if(ensureCheckBiz()) {
            checkBiz.sendRequest(request, MtopFavoriteCheckUserCollectResponse.class);
        }
    }

    // only checks while logged in
    private boolean ensureCheckBiz() {
        if(TMLoginProxy.isSessionValid()) {
            // The check sender is created only after the session test passes, so a logged-out
            // caller never allocates it.
            if (checkBiz == null) {
                checkBiz = new MtopBiz<MtopFavoriteCheckUserCollectRequest>(eventBus);

            }
            return true;
        }
        return false;
    }

    private void ensureFavBiz() {
        if (favBiz == null) {
            favBiz = new MtopBiz<ComTaobaoClientFavoriteManageRequest>(eventBus);
        }
    }
}
