/*
 * Stand-in for the MTOP SDK's request signer as the IM login sees it (SDKConfig.getGlobalSign()):
 * signs a call's parameters with the app key. GlobalSignHelper does the work.
 */
package unnamed;

import java.util.Map;

public abstract class RequestSigner {
    public abstract String getMtopSignApi4(Map<String, String> params, String appKey);
}
