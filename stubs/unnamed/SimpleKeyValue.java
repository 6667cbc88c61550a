/*
 * Stand-in for the maker's network SDK (ANet) key/value pair, used for the headers and params
 * that HttpNetwork sends on java.net.HttpURLConnection.
 */
package unnamed;

public class SimpleKeyValue implements KeyValue {
    private final String key;
    private final String value;

    public SimpleKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
