/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.domain.EnvModeEnum: the gateway environment.
 */
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE
}
