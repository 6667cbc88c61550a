/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.unit.ApiInfo: an API by name and version (equal when
 * both are).
 */
package mtopsdk.mtop.unit;

public class ApiInfo {
    private final String api;
    private final String v;

    public ApiInfo(String api, String v) {
        this.api = api;
        this.v = v;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ApiInfo)) {
            return false;
        }
        ApiInfo info = (ApiInfo) other;
        return String.valueOf(api).equalsIgnoreCase(String.valueOf(info.api)) && String.valueOf(v).equalsIgnoreCase(String.valueOf(info.v));
    }

    @Override
    public int hashCode() {
        return (String.valueOf(api) + "$" + v).toLowerCase().hashCode();
    }
}
