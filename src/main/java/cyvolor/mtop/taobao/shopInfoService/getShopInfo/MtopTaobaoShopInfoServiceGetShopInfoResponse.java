/*
 * Response type for getShopInfo: it extends BaseOutDo, and getData returns whatever payload was
 * last passed to setData, or null if none.
 */
package cyvolor.mtop.taobao.shopInfoService.getShopInfo;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoShopInfoServiceGetShopInfoResponse extends BaseOutDo {
	private MtopTaobaoShopInfoServiceGetShopInfoResponseData data;

    @Override
	public MtopTaobaoShopInfoServiceGetShopInfoResponseData getData() {
		return data;
	}

	public void setData(MtopTaobaoShopInfoServiceGetShopInfoResponseData data) {
		this.data = data;
	}
}
