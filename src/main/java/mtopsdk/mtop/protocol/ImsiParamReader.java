/*
 * Supplies the "imsi" parameter, preferring the constructor value and otherwise asking
 * ConfigStore3 under that key on every call.
 */
package mtopsdk.mtop.protocol;

import unnamed.ConfigStore3;

public class ImsiParamReader implements ParamReader {
	private String value;

	public ImsiParamReader() {
	}

	public ImsiParamReader(String value) {
		this.value = value;
	}

	@Override
	public String getKey() {
		return "imsi";
	}

	@Override
	public String getValue() {
        return value != null ? value : ConfigStore3.getValue(getKey());
	}
}
