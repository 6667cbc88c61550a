/*
 * Timestamp payload with a single field t, kept as a string.
 */
package cyvolor.mtop.common.getTimestamp;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopCommonGetTimestampResponseData implements IMTOPDataObject{

	/**
	 * <b>t的数据</b>
	 */
	public String t;
}
