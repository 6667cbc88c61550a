package com.ali.user.mobile.app.dataprovider;

import android.content.Context;

import com.ali.user.mobile.app.login.dataprovider.TaobaoAppProvider;

/**
 * Holds the application context and the host app's data provider for the login component.
 */
public class DataProviderFactory {

    private static Context applicationContext;
    private static TaobaoAppProvider dataProvider = new TaobaoAppProvider();

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context != null ? context.getApplicationContext() : null;
    }

    public static TaobaoAppProvider getDataProvider() {
        return dataProvider;
    }

    public static void setDataProvider(TaobaoAppProvider provider) {
        if (provider != null) {
            dataProvider = provider;
        }
    }
}
