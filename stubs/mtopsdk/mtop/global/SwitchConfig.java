/*
 * Stand-in for the MTOP SDK's switches (mtopsdk.mtop.global.SwitchConfig), which the maker's
 * config-switch service would set. Without that service each switch keeps its default (off, and
 * no gzip threshold) until the app sets it, as MtopSdkConfig.init does for SPDY: the SDK property
 * parameters, the user-unit routing, SPDY-SSL per API and the gzip threshold are off.
 */
package mtopsdk.mtop.global;

public class SwitchConfig {
    private static final SwitchConfig INSTANCE = new SwitchConfig();

    private volatile boolean globalSpdySwitchOpen = false;

    public static SwitchConfig getInstance() {
        return INSTANCE;
    }

    public void setGlobalSpdySwitchOpen(boolean open) {
        globalSpdySwitchOpen = open;
    }

    /** Whether MTOP calls go over the network SDK's SPDY layer (which falls back to HTTP). */
    public boolean isGlobalSpdySwitchOpen() {
        return globalSpdySwitchOpen;
    }

    public boolean isMtopsdkPropertySwitchOpen() {
        return false;
    }

    public boolean isGlobalUnitSwitchOpen() {
        return false;
    }

    public boolean isSpdyUseSsl(String apiKey) {
        return false;
    }

    /** The body size from which a call's body is gzipped; not above zero means unset. */
    public int getGlobalGzipThresholdSwitch() {
        return -1;
    }
}
