/*
 * Static helpers shared by the request classes: 41X anti-attack handling, reflective setting of
 * response fields, sorting of MTOP ret codes into success, system error and message, tagged
 * logging, null-safe string formatting, and device, screen and package lookups. Ret arrays are
 * read as a single "CODE::message" entry. The version string is built once and cached in
 * NetConfig.extraParam.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import mtopsdk.common.util.HeaderHandlerUtil;
import mtopsdk.mtop.domain.MtopResponse;

public class NetBusUtils {

	/**
	 * Public and mutable; logd and loge check it on every call, so clearing it silences all
	 * Tmall.NetBus logging.
	 */
	public static boolean logEnabled = true;

	public static MtopResponse handleAntiAttack(Context context,
			MtopResponse mtopresponse) {
		MtopResponse res = null;
		// A null response passes through as null.
		if (mtopresponse == null) {
			return res;
		} else {
			res = mtopresponse;
		}

		// A non-empty location header marks the reply as blocked: the ret code and message are
		// overwritten on the same object, and the URL is passed on to startWebViewIntent.
		String locationURL = HeaderHandlerUtil.getSingleHeaderFieldByKey(
				mtopresponse.getHeaderFields(), "location");
		if (!TextUtils.isEmpty(locationURL)) {
			res.setRetCode("ANDROID_SYS_API_41X_ANTI_ATTACK");
			res.setRetMsg("API执行41X防刷");
			startWebViewIntent(context, locationURL);
		}

		return res;
	}

	/**
	 * Only forwards the URL to MtopSdkConfig.updateAttectCheckCode and skips that when context is
	 * null; no intent is started here.
	 */
	public static void startWebViewIntent(Context context, String locationURL) {
		if (context == null)
			return;

		MtopSdkConfig.updateAttectCheckCode(locationURL);
	}
	
	/**
	 * getField finds only public fields, including inherited ones; a missing field, a value of the
	 * wrong type or an access failure is printed and then ignored.
	 */
	public static void invokeResponseField(Object response,String fieldName,Object fieldValue){
		try
        {   
          response.getClass().getField(fieldName).set(response, fieldValue);
        } catch (IllegalAccessException e) 
        {
          e.printStackTrace();
        } catch (IllegalArgumentException e)
        {
          e.printStackTrace();
        } catch (NoSuchFieldException e){
            e.printStackTrace();
        }
	}
	
	/**
	 * Exact, case-sensitive match against MtopErrorCodes.sysErrorCodes; a null or empty code
	 * returns false.
	 */
	public static boolean isMtopSysError(String retCode){
	       boolean isNetworkError = false;
	       if(!TextUtils.isEmpty(retCode)){
	           for(int i=0;i<MtopErrorCodes.sysErrorCodes.length;i++){
	               if(retCode.equals(MtopErrorCodes.sysErrorCodes[i])){
	                   isNetworkError = true;
	                   break;
	               }
	           }
	       }
	       
	       return isNetworkError;
	}
	
	public static void logd(String message) {
		if (logEnabled)
			Log.d("Tmall.NetBus", message);
	}

	public static void loge(String message) {
		if (logEnabled)
			Log.e("Tmall.NetBus", message);
	}

	/**
	 * Example: key "a" and a null value give "a=".
	 */
	public static String getKeyValuePair(Object key, Object value) {
		return String.format("%s=%s", getNoneNullString(key),
				getNoneNullString(value));
	}

	public static String getNoneNullString(Object key) {
		return getNoneNullString(key, "");
	}

	/**
	 * Falls back to the replacement's string, then to an empty string when both are null.
	 */
	public static String getNoneNullString(Object value, Object replacement) {
		return value != null ? value.toString() : replacement != null ? replacement
				.toString() : "";
	}

	public static String getImsi(Context mContext) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// String concatenation turns a null subscriber id into the text "null".
		return "" + mTelephonyMgr.getSubscriberId();
	}

	public static String getImei(Context mContext) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		return mTelephonyMgr.getDeviceId();
	}

	/**
	 * Builds and caches platform_version_resolution_channel.
	 */
	public static String getVersionInfo(Context context) {
		// Computed only while extraParam is empty, so later calls reuse the first result even if
		// the resolution or channel changes.
		if (TextUtils.isEmpty(NetConfig.extraParam)) {
			NetConfig.extraParam = String.format("%s_%s_%s_%s",
					NetConfig.getPlatform(), NetConfig.getVersion(),
					getResolutionString(context), NetConfig.getChannel());
		}
		return NetConfig.extraParam;
	}

	public static String getResolutionString(Context context) {
		return String.format("%dx%d", getScreenWidth(context),
				getScreenHeight(context));
	}

	public static int getScreenWidth(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Returns 0 when no WindowManager is available; the same holds for the height below.
		return windowManager != null ? windowManager.getDefaultDisplay()
				.getWidth() : 0;
	}

	public static int getScreenHeight(Context context) {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return windowManager != null ? windowManager.getDefaultDisplay()
				.getHeight() : 0;
	}

	public static PackageInfo getAppInfo(Context context) {
		PackageInfo packInfo = null;
		try {
			packInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// Returns null if the package lookup fails.
			e.printStackTrace();
		}
		return packInfo;
	}

	/**
	 * True only for a one-element array whose entry splits on "::" into exactly two parts with
	 * "SUCCESS" first. For example, {"SUCCESS::ok"} passes, while {"SUCCESS"} and
	 * {"SUCCESS::a::b"} do not. A null element throws inside the try and gives false.
	 */
	public static boolean isMTopRequestSuccuss(String[] ret) {
		boolean retB = false;
		try {
			if (ret != null && ret.length == 1) {
				String[] retInfos = ret[0].split("::");
				if (retInfos != null && retInfos.length == 2
						&& "SUCCESS".equals(retInfos[0])) {
					retB = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retB;
	}

	public static String getMtopErrorMsg(String[] ret) {
		if (isMTopRequestSuccuss(ret)) {
			new Throwable("请求已成功,调用getErrorMsg 无效");
			return "SUCCESS";
		} else {
			try {
				if (ret != null && ret.length == 1) {
					String[] retInfos = ret[0].split("::");
					if (retInfos != null && retInfos.length == 2
							&& !"SUCCESS".equals(retInfos[0])) {
						// Only the code part before "::" picks the message; malformed arrays fall
						// through to the generic message below.
						return getMtopErrorMsgFromErrorCode(retInfos[0]);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "小二很忙，系统很累，请稍后重试";
	}

	public static String getMtopErrorMsgFromErrorCode(String retCode) {
		// Two codes map to the login-expired message; every other code, including null, gets the
		// generic busy message.
		if ("ERR_SID_INVALID".equals(retCode)
				|| "FAIL_SYS_SESSION_EXPIRED".equals(retCode)) {
			return "登录信息已过期，请先登录";
		}
		return "小二很忙，系统很累，请稍后重试";
	}

	public static boolean isCorenetRequestSuccuss(Result result) {
		try {
			// Success means the ret code parses as the integer 0. A non-numeric or null code
			// throws, is printed and counts as failure.
			if (Integer.valueOf(result.getRetCod()) == 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
