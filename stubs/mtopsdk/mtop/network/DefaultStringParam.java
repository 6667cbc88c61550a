/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.network.DefaultStringParam: one request parameter, its
 * name and value (a SimpleKeyValue).
 */
package mtopsdk.mtop.network;

import unnamed.SimpleKeyValue;

public class DefaultStringParam extends SimpleKeyValue {
    public DefaultStringParam(String key, String value) {
        super(key, value);
    }
}
