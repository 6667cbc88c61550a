package com.tmall.mobile.pad.common.agoopush;

import com.taobao.agoo.TaobaoRegister;
import com.tmall.mobile.pad.TMApplication;
import com.tmall.mobile.pad.common.configs.ConfigCenter;
import com.tmall.mobile.pad.common.configs.ConfigEnv;

import org.android.agoo.client.Mode;

public class PushUtils {
	public static void register() {
		// Type 0 uses TAOBAO mode and type 1 uses PREVIEW. Type 2 uses TEST_SINGLE, turns on debug
		// and also passes appSecret. Any other type registers nothing.
		switch (ConfigCenter.envConfigs.type()) {
		case ConfigEnv.ENV_ONLINE:
			TaobaoRegister
					.setAgooMode(TMApplication.application, Mode.TAOBAO);
			TaobaoRegister.setDebug(TMApplication.application, false, false);
			TaobaoRegister.register(TMApplication.application,
					ConfigCenter.envConfigs.appKey, "231200@tmall_androidhd_2.5.1");
			break;
		case ConfigEnv.ENV_PRE:
			TaobaoRegister.setAgooMode(TMApplication.application,
					Mode.PREVIEW);
			TaobaoRegister.setDebug(TMApplication.application, false, false);
			TaobaoRegister.register(TMApplication.application,
					ConfigCenter.envConfigs.appKey, "231200@tmall_androidhd_2.5.1");
			break;
		case ConfigEnv.ENV_DAILY:
			TaobaoRegister.setAgooMode(TMApplication.application,
					Mode.TEST_SINGLE);
			TaobaoRegister.setDebug(TMApplication.application, true, false);
			TaobaoRegister.register(TMApplication.application,
					ConfigCenter.envConfigs.appKey, ConfigCenter.envConfigs.appSecret, "android@agoodemo");
			break;
		}
	}
}
