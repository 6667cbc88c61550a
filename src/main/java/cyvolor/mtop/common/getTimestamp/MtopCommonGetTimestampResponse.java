/*
 * BaseOutDo subclass carrying the timestamp payload in its data field, exposed through getData and
 * setData.
 */
package cyvolor.mtop.common.getTimestamp;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopCommonGetTimestampResponse extends BaseOutDo{

    private MtopCommonGetTimestampResponseData data;

    public MtopCommonGetTimestampResponseData getData() {
		return this.data;
	}
	
	public void setData(MtopCommonGetTimestampResponseData data) {
		this.data = data;
	}

}
