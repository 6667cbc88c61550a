/*
 * Passes a user-tracking record string to the security body component from SecurityGuardManager
 * and returns that component's result, or false when the component is unavailable.
 */
package com.ut.secbody;

import com.taobao.securityjni.GlobalInit;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.securitybody.ISecurityBodyComponent;

public class SecurityMatrix {
    public static boolean dataReceive(String data) {
        ISecurityBodyComponent scinstance = SecurityGuardManager.getInstance(GlobalInit.getGlobalContext()).getSecurityBodyComp();    //获取安全通道接口实例
        if (null != scinstance) {
            return scinstance.putUserTrackRecord(data);
        }
        return false;
    }
}
