/*
 * Supplies the "ecode" parameter: a value given to the constructor wins, and otherwise
 * ConfigStore3 is asked under that key on every call.
 */
package mtopsdk.mtop.protocol;

import unnamed.ConfigStore3;

public class EcodeParamReader implements ParamReader {
    private String value;

    public EcodeParamReader() {
    }

    public EcodeParamReader(String value) {
        this.value = value;
    }

    @Override
    public String getKey() {
        return "ecode";
    }

    @Override
    public String getValue() {
        return value != null ? value : ConfigStore3.getValue(getKey());
    }
}
