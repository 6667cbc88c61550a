/*
 * Source of location data used by the login code.
 */
package com.taobao.login4android.location;

import unnamed.LocationInfo;

public interface LocationProvider {

	/**
	 * 获取定位信息
	 * @return 定位对象
	 */
	public LocationInfo getLocation();

}
