/*
 * Supplies the "lat" parameter: a value given to the constructor wins, and otherwise ConfigStore3
 * is asked under that key on every call.
 */
package mtopsdk.mtop.protocol;

import unnamed.ConfigStore3;

public class LatitudeParamReader implements ParamReader {

    private String value;

    @Override
    public String getKey() {
        return "lat";
    }

    @Override
    public String getValue() {
        return value != null ? value : ConfigStore3.getValue(getKey());
    }

    public LatitudeParamReader() {
    }

    public LatitudeParamReader(String value) {
        this.value = value;
    }
}
