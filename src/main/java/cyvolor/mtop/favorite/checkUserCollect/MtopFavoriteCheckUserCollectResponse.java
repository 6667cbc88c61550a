/*
 * BaseOutDo subclass whose data field holds the collect-check payload, read with getData and set
 * with setData.
 */
package cyvolor.mtop.favorite.checkUserCollect;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopFavoriteCheckUserCollectResponse extends BaseOutDo{

    private MtopFavoriteCheckUserCollectResponseData data;

    public MtopFavoriteCheckUserCollectResponseData getData() {
		return this.data;
	}
	
	public void setData(MtopFavoriteCheckUserCollectResponseData data) {
		this.data = data;
	}

}
