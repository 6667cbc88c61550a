/*
 * Supplies the "deviceId" parameter, trying the constructor value first, then ConfigStore3, then
 * the SDKConfig global device id.
 */
package mtopsdk.mtop.protocol;

import mtopsdk.mtop.global.SDKConfig;

import unnamed.ConfigStore3;

public class DeviceIdParamReader implements ParamReader {

	private String value;

	public DeviceIdParamReader() {
	}

	public DeviceIdParamReader(String value) {
		this.value = value;
	}

	@Override
	public String getKey() {
		return "deviceId";
	}

	@Override
	public String getValue() {
        // The first non-null result is stored in value, so later calls skip both lookups; a null
        // result is looked up again next call.
        if(value == null){
            value = ConfigStore3.getValue(getKey());
            if(value == null){
                value = SDKConfig.getInstance().getGlobalDeviceId();
            }
        }
        return value;
	}

}
