/*
 * Holds the gateway URLs used by login RPCs and switches them, together with the environment
 * settings of Utils and DeviceSecuritySDK, when an environment index is chosen. setGWUrl persists
 * the index in a private SharedPreferences file. When the index differs from a previously stored
 * one, it clears the stored unit gateway before overwriting the static URL fields for indexes 0 to
 * 4. Readers take URLs from those static fields. getTbUnitGw prefers the persisted unit gateway
 * and falls back to TAOBAOGW. The field initializers apply until setGWUrl runs.
 */
package com.ali.user.mobile.app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AppInfo;
import com.taobao.android.ssologinwrapper.utils.Utils;
import com.taobao.dp.DeviceSecuritySDK;

public class GWUrlSetting {

	private static String ALIPAYGW = "http://usergw-daily.example:7002/mgw.htm";

	private static String TAOBAOGW = "https://agw.shop.example/mgw.htm";
	/**
	 * Last index passed to setGWUrl, including values outside 0 to 4.
	 */
	private static int indexEnv = 0;

	private static String MOBILEGW = "https://mobilegw.pay.example/mgw.htm";
	
	public static int getIndexEnv() {
		return indexEnv;
	}

	private static String BINDURL = "http://promo.pay.example/accountbind/accountbind.htm";


	public static void setGWUrl(int type) {
		// -1 means no index has ever been stored, as on first run.
		int localEnv = getGwUrlIndex();
		if(localEnv != type){
			// 切换环境，那么淘宝网关就删除
			if(localEnv != -1){
				// Only cleared on a real switch; on first run (-1) there is no earlier environment
				// whose unit gateway could be stale.
				removeTbUnitGw();
			}
			setGwUrlIndex(type);
		}
		// Set even for an unknown type, in which case the URLs below stay unchanged but
		// getIndexEnv reports the new value.
		indexEnv = type;
		DeviceSecuritySDK deviceSdk = DeviceSecuritySDK.getInstance(DataProviderFactory.getApplicationContext());
		switch (type) {
		//沙箱
		case 0:
			ALIPAYGW = "http://usergw-sandbox.example/mgw.htm";
			TAOBAOGW = "http://usergw-sandbox.example/mgw.htm";
			MOBILEGW = "http://mobilegw-sandbox.example/mgw.htm";
			BINDURL = "http://promo.pay.example/accountbind/accountbind.htm";
			Utils.switchEnviroment(3);
			deviceSdk.setEnvironment(1);
			break;
		//日常
		case 1:
			ALIPAYGW = "http://usergw-daily.example:7002/mgw.htm";
			TAOBAOGW = "http://usergw-daily.shop.example/mgw.htm";
			MOBILEGW = "http://mobilegw-sandbox.example/mgw.htm";
			BINDURL = "http://promo.pay.example/accountbind/accountbind.htm";
			Utils.switchEnviroment(3);
			deviceSdk.setEnvironment(1);
			break;
		//预发
		case 2:
			ALIPAYGW = "http://usergw-pre.shop.example/mgw.htm";
			TAOBAOGW = "http://usergw-pre.shop.example/mgw.htm";
			MOBILEGW = "https://mobilegw.pay.example/mgw.htm";
			BINDURL = "http://promo.pay.example/accountbind/accountbind.htm";
			Utils.switchEnviroment(2);
			deviceSdk.setEnvironment(2);
			break;
		//线上
		case 3:
			ALIPAYGW = "https://usergw.pay.example/mgw.htm";
			TAOBAOGW = "https://agw.shop.example/mgw.htm";
			MOBILEGW = "https://mobilegw.pay.example/mgw.htm";
			BINDURL = "http://promo.pay.example/accountbind/accountbind.htm";
			Utils.switchEnviroment(1);
			deviceSdk.setEnvironment(0);
			break;
		//stable环境
		case 4:
			ALIPAYGW = "http://usergw-stable.example/mgw.htm";
			TAOBAOGW = "http://usergw-stable.example/mgw.htm";
			MOBILEGW = "http://mobilegw-stable.example/mgw.htm";
			BINDURL = "http://promo.pay.example/accountbind/accountbind.htm";
			Utils.switchEnviroment(3);
			deviceSdk.setEnvironment(1);
			break;

		// Any other type leaves all four URLs and both SDK environments as they were.
		default:
			break;
		}
	}
	
	public static String getMobileGW(){
		return MOBILEGW;
	}

	public static String getBindUrl() {
		return BINDURL;
	}

	public static String readGWUrl() {
		// Chooses by app identity, not by environment: when isAlipayApp is true the result is
		// ALIPAYGW, for every other app it is TAOBAOGW.
		return AppInfo.getInstance().isAlipayApp() ? ALIPAYGW : TAOBAOGW;
	}

	public static String readAlipayLoginGWUrl() {
		return ALIPAYGW;
	}

	public static String readTaobaoLoginGWUrl() {
		return TAOBAOGW;
	}

    public static boolean isTaobaoGW(String gwUrl) {
        String tbUnitGwUrl = getTbUnitGw();
        // Matches either the configured gateway or the persisted unit gateway, so after
        // setTbUnitGw(u) both isTaobaoGW(u) and isTaobaoGW(TAOBAOGW) return true.
        return TAOBAOGW.equals(gwUrl) || (tbUnitGwUrl != null && tbUnitGwUrl.equals(gwUrl));
    }
	/**
	 * 获取上次定位到的单元化后的网关
	 */
	public static String getTbUnitGw(){
		Context context = DataProviderFactory.getApplicationContext();
		String  unitGw = null;
		// Without a context the stored value can't be read, so the configured URL is returned
		// instead.
		if(context == null){
			unitGw = readTaobaoLoginGWUrl();
		}else{
			SharedPreferences sharedPreferences = context.getSharedPreferences(UNIT_GW_URL_SP, Context.MODE_PRIVATE);
			unitGw = sharedPreferences.getString(KEY_TB_UNIT_GW_URL, null);
			if(unitGw == null){
				unitGw = readTaobaoLoginGWUrl();
			}

		}
		return unitGw;
    }

    /**
     * 设置淘宝网关单元化
     */
    public static void setTbUnitGw(String tbUnitGw){
    	Context context = DataProviderFactory.getApplicationContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences(UNIT_GW_URL_SP, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString(KEY_TB_UNIT_GW_URL, tbUnitGw);
		// commit writes synchronously and returns a success flag, which is ignored here.
		edit.commit();
    }

    /**
     * 删除淘宝网关单元化
     */
    public static void removeTbUnitGw(){
    	Context context = DataProviderFactory.getApplicationContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences(UNIT_GW_URL_SP, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.remove(KEY_TB_UNIT_GW_URL);
		edit.commit();
    }

    public static int getGwUrlIndex(){
    	// The default of -1 marks that no index has been stored yet; setGWUrl relies on it to skip
    	// clearing the unit gateway on first run.
    	Context context = DataProviderFactory.getApplicationContext().getApplicationContext();
    	SharedPreferences sharedPreferences = context.getSharedPreferences(UNIT_GW_URL_SP, Context.MODE_PRIVATE);
		return sharedPreferences.getInt(KEY_GW_URL_INDEX, -1);
    }

    public static void setGwUrlIndex(int index){
    	Context context = DataProviderFactory.getApplicationContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences(UNIT_GW_URL_SP, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putInt(KEY_GW_URL_INDEX, index);
		edit.commit();
    }
    
    /**
     * One preferences file holds both the unit gateway URL and the environment index.
     */
    private static final String UNIT_GW_URL_SP = "unitGwUrlSp";

	private static final String KEY_TB_UNIT_GW_URL = "keyTbUnitGwUrl";
	private static final String KEY_GW_URL_INDEX = "keyGwUrlIndex";

}
