/*
 * BaseOutDo subclass whose data field holds the base update list payload, read by getData and
 * assigned by setData.
 */
package cyvolor.mtop.atlas.getBaseUpdateList;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopAtlasGetBaseUpdateListResponse extends BaseOutDo{

    private MtopAtlasGetBaseUpdateListResponseData data;

    public MtopAtlasGetBaseUpdateListResponseData getData() {
		return this.data;
	}
	
	public void setData(MtopAtlasGetBaseUpdateListResponseData data) {
		this.data = data;
	}

}
