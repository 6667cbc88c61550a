package com.ali.user.mobile.app.common.init;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.login.dataprovider.TaobaoAppProvider;

/**
 * Starts the login component with the host app's provider, and sends the device reports.
 */
public class LaunchInit {

    public static void init(TaobaoAppProvider provider) {
        DataProviderFactory.setDataProvider(provider);
        SDKReport.getInstance().reportAlipayInfo();
    }
}
