/*
 * Stand-in for the SPDY library's connect report of a session: how long connecting took, in ms.
 */
package org.android.spdy;

public class SuperviseConnectInfo {
    public int connectTime;

    public SuperviseConnectInfo(int connectTime) {
        this.connectTime = connectTime;
    }
}
