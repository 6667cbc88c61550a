/*
 * Supplies the "netType" parameter, read fresh from ConfigStore3 on every call, with no override.
 */
package mtopsdk.mtop.protocol;

import unnamed.ConfigStore3;

public class NetTypeParamReader implements ParamReader {

	@Override
	public String getKey() {
		return "netType";
	}

	@Override
	public String getValue() {
		return ConfigStore3.getValue(getKey());
	}

}
