/*
 * Supplies the request parameter keyed "appKey": a value given to the constructor wins, and
 * otherwise ConfigStore3 is asked under that key on every call.
 */
package mtopsdk.mtop.protocol;

import unnamed.ConfigStore3;

public class AppKeyParamReader implements ParamReader {
    private String value;

    public AppKeyParamReader() {
    }

    public AppKeyParamReader(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value != null ? value : ConfigStore3.getValue(getKey());
    }

    @Override
    public String getKey() {
        return "appKey";
    }

}
