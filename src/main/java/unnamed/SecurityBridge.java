/*
 * Reaches a security SDK through reflection so this code loads even without it. getAppKey reads
 * the app key from its static data store, and encryptData and decryptData call its Put and Get
 * with a default data context. If the SDK classes are missing or any call throws, each method
 * falls back: a fixed app key string, or AesCipher with a fixed key for non-empty input and "" for
 * null or empty input. The context must be a ContextWrapper, as Activity and Application are.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class SecurityBridge {
    public static String getAppKey(Context context) {
        String appkey = null;
        try {
            Class<?> aClass = Class.forName("com.taobao.securityjni.StaticDataStore");
            Constructor<?> constructor = aClass.getConstructor(ContextWrapper.class);
            Method method = aClass.getMethod("getAppKey");
            // A context that is not a ContextWrapper fails this cast and takes the fallback path.
            Object object = constructor.newInstance((ContextWrapper) context);
            appkey = (String) method.invoke(object);

            Logger2.logDebug("appkey", appkey);
        } catch (Exception e) {
            // Any failure, a missing SDK included, gives the fixed fallback key rather than null.
            appkey = "YOUR_APP_KEY";
        }

        return appkey;
    }

    public static String encryptData(String orgData, Context context) {
        Logger2.logDebug("orgData", orgData);
        String newData = null;
        try {
            Class<?> securitySDKClass = Class.forName("com.taobao.securityjni.UtilWX");
            Class<?> securitySDKDataClass = Class.forName("com.taobao.securityjni.tools.DataContext");
            Constructor<?> securitySDKCons = securitySDKClass.getConstructor(ContextWrapper.class);
            Constructor<?> securitySDKDataCons = securitySDKDataClass.getConstructor(int.class, Object.class);
            Method securitySDKMethod = securitySDKClass.getMethod("Put", String.class, securitySDKDataClass);
            Object secInvoker = securitySDKCons.newInstance((ContextWrapper) context);
            // Built with 0 and null on each call; decryptData builds it the same way, so Put and
            // Get get matching arguments.
            Object secData = securitySDKDataCons.newInstance(0, null);

            // The SDK's return value is passed on as is, null included; only the fallback path
            // maps empty input to "".
            newData = (String) securitySDKMethod.invoke(secInvoker, orgData, securitySDKDataClass.cast(secData));
        } catch (Exception e) {
            // Null and empty input both give "" without calling AesCipher.
            if (orgData != null && !"".equals(orgData)) {
                newData = AesCipher.encrypt(orgData, "YOUR_CIPHER_KEY");
            } else {
                newData = "";
            }
        }

        return newData;
    }

    public static String decryptData(String encrypted, Context context) {
        String orgData = null;
        try {

            Class<?> securitySDKClass = Class.forName("com.taobao.securityjni.UtilWX");
            Class<?> securitySDKDataClass = Class.forName("com.taobao.securityjni.tools.DataContext");
            Constructor<?> securitySDKCons = securitySDKClass.getConstructor(ContextWrapper.class);
            Constructor<?> securitySDKDataCons = securitySDKDataClass.getConstructor(int.class, Object.class);
            Method securitySDKMethod = securitySDKClass.getMethod("Get", String.class, securitySDKDataClass);
            Object secInvoker = securitySDKCons.newInstance((ContextWrapper) context);
            Object secData = securitySDKDataCons.newInstance(0, null);

            // Mirrors encryptData with Get in place of Put.
            orgData = (String) securitySDKMethod.invoke(secInvoker, encrypted, securitySDKDataClass.cast(secData));
        } catch (Exception e) {
            if (encrypted != null && !"".equals(encrypted)) {
                orgData = AesCipher.decrypt(encrypted, "YOUR_CIPHER_KEY");
            } else {
                orgData = "";
            }
        }

        return orgData;
    }

}
