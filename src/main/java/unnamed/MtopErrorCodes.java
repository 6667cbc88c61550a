/*
 * Holds the MTOP return codes that NetBusUtils.isMtopSysError treats as system errors, matched by
 * exact string comparison, plus the code string for a network error.
 */
package unnamed;

public class MtopErrorCodes {
   // MTOP return codes treated as system errors
   protected static final String[] sysErrorCodes = {
       "FAIL_SYS_API_UNAUTHORIZED",
       "FAIL_SYS_PROTOPARAM_MISSED",
       "FAIL_SYS_PROTOVER_MISSED",
       "FAIL_SYS_REQUEST_EXPIRED",
       "FAIL_SYS_ILEGEL_SIGN",
       "FAIL_SYS_BADARGUMENT_T",
       "FAIL_SYS_APPKEY_NOT_EXIST",
       "FAIL_SYS_SESSION_EXPIRED",
       "FAIL_SYS_API_NOT_FOUNDED",
       "FAIL_SYS_SERVICE_NOT_EXIST",
       "FAIL_SYS_SERVICE_TIMEOUT",
       "FAIL_SYS_SERVICE_FAULT",
       "FAIL_SYS_TRAFFIC_LIMIT",
       "FAIL_SYS_INTERNAL_FAULT",
       "FAIL_SYS_INVALID_HTTP_METHOD",
       "FAIL_SYS_BIZPARAM_MISSED",
       "FAIL_SYS_BIZPARAM_TYPE_ERROR",
       "FAIL_SYS_SERVICE_INNER_FAULT",
       "FAIL_SYS_TRAFFIC_LIMIT",
       "ANDROID_SYS_API_FLOW_LIMIT_LOCKED"
   };

    /**
     * Not in sysErrorCodes, so isMtopSysError does not count this code as a system error.
     */
    public static String networkErrorCode = "ANDROID_SYS_NETWORK_ERROR";
}
