/*
 * Stand-in for the anti-trojan (infsword) SDK's settings, written for this app: how long the guard
 * waits after its start before it registers its install receiver and scans (retryDelayMs while its
 * log is on, timeoutMs otherwise).
 */
package unnamed;

public class Config2 {
    public static long retryDelayMs = 2000;
    public static long timeoutMs = 10000;
}
