/*
 * Extends BaseOutDo so that getData returns the typed shop payload, which is null until setData
 * stores one.
 */
package cyvolor.mtop.shop.getWapShopInfo;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopShopGetWapShopInfoResponse extends BaseOutDo{
    private MtopShopGetWapShopInfoResponseData data;
    @Override
    public MtopShopGetWapShopInfoResponseData getData() {
        return this.data;
    }
    public void setData(MtopShopGetWapShopInfoResponseData data) {
        this.data = data;
    }
    }
