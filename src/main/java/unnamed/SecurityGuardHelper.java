/*
 * Produces a 32-character checksum of request data through the security SDK's signature component,
 * tied to the application context stored once by setBlackContext. getCheckSum returns an empty
 * string when the manager, the data, the component or the signature is missing, or when the
 * signature is shorter than 32 characters.
 */
package unnamed;

import android.content.Context;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.SecurityGuardParamContext;
import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class SecurityGuardHelper {
    /**
     * Static and set only once, since setBlackContext keeps the first context; getCheckSum reads
     * it without taking stateLock.
     */
    private static Context appContext = null;
    private final ReadWriteLock stateLock = new ReentrantReadWriteLock();

    static class SecurityGuardHelperHolder {
        static SecurityGuardHelper instance = new SecurityGuardHelper();
    }

    private SecurityGuardHelper() {
    }

    public static SecurityGuardHelper getInstance() {
        return SecurityGuardHelperHolder.instance;
    }

    public void setBlackContext(Context context) {
        stateLock.writeLock().lock();
        if (appContext == null) {
            appContext = context;
        }
        stateLock.writeLock().unlock();
    }

    public String getCheckSum(String data) {
        String ss = "";

        // 获取加密组件实例
        SecurityGuardManager sgMgr = SecurityGuardManager.getInstance(appContext);
        if (sgMgr != null && data != null) {
            ISecureSignatureComponent sgSignature = sgMgr.getSecureSignatureComp();
            if (sgSignature != null) {
                SecurityGuardParamContext sgc = new SecurityGuardParamContext();
                if (sgc == null) {
                    // 初始化加密环境失败
                    HttpDnsLog.Loge("httpdns", "#######################sgc=null==========");
                } else {
                    sgc.appKey = "HTTPDNS";
                    sgc.paramMap.put("INPUT", data);
                    sgc.requestType = 0;
                    String ssStr = sgSignature.signRequest(sgc);
                    if (ssStr == null) {
                        // ssStr获取签名失败
                        HttpDnsLog.Loge("httpdns", "#####################ssStr=null");
                    } else {
                        HttpDnsLog.Logd("httpdns", "#######################black mc=" + ssStr);

                        // Only the first 32 characters are kept: a 40-character signature is cut
                        // to 32, while a 20-character one leaves the result empty.
                        if (ssStr.length() >= 32) {
                            ss = ssStr.substring(0, 32);
                        }
                    }
                }
            }
        } else {
            if (sgMgr == null) {
                HttpDnsLog.Loge("httpdns", "#######################sgMgr:null");
            } else {
                HttpDnsLog.Loge("httpdns", "#######################data:null");
            }
        }

        return ss;
    }
}
