/*
 * Stand-in for the hybrid container's (WindVane) android.taobao.windvane.config.EnvEnum: the
 * environment the container runs against (WindVaneSDK.setEnvMode).
 */
package android.taobao.windvane.config;

public enum EnvEnum {
    ONLINE, PRE, DAILY
}
