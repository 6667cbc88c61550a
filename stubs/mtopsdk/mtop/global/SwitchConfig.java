/*
 * Stand-in for the MTOP SDK's switches (mtopsdk.mtop.global.SwitchConfig), which the maker's
 * config-switch service would set. Without that service each switch keeps its default (off, and
 * no gzip threshold) until the app sets it, as MtopSdkConfig.init does for SPDY.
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
}
