/*
 * Stand-in for the security-guard SDK's data collection component.
 */
package com.taobao.wireless.security.sdk.datacollection;

public interface IDataCollectionComponent {
    boolean setNick(String nick);
}
