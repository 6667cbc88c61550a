/*
 * Supplies the "lng" parameter: a value given to the constructor wins, and otherwise ConfigStore3
 * is asked under that key on every call.
 */
package mtopsdk.mtop.protocol;

import unnamed.ConfigStore3;

public class LongtitudeParamReader implements ParamReader {

    private String value;

    public LongtitudeParamReader(String value) {
        this.value = value;
    }

    public LongtitudeParamReader() {
    }

    @Override
    public String getKey() {
        return "lng";
    }

    @Override
    public String getValue() {
        return value != null ? value : ConfigStore3.getValue(getKey());
    }
}
