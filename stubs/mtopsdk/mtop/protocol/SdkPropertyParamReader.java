/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.protocol.SdkPropertyParamReader: a request parameter
 * taken from one of the SDK's "mtopsdk." properties, its name without the prefix.
 */
package mtopsdk.mtop.protocol;

import unnamed.SimpleKeyValue;

public class SdkPropertyParamReader extends SimpleKeyValue implements ParamReader {
    public SdkPropertyParamReader(String key, String value) {
        super(key, value);
    }
}
