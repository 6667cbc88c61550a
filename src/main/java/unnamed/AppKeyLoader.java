/*
 * Runs on its own thread to look up the app key and store it on the given provider. The security
 * index it asks for depends on the provider's environment type.
 */
package unnamed;

import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.security.LoginGetAppKeyFromSecurity;

public class AppKeyLoader extends Thread {

    final DefaultTaobaoAppProvider appProvider;

    public AppKeyLoader(DefaultTaobaoAppProvider appProvider) {
        this.appProvider = appProvider;
    }

    @Override
    public void run() {
        // Environment types 0 and 1 read the key at index 2. Every other type, for example 2,
        // reads index 0.
        switch(appProvider.getEnvType()) {
            case 0:
            case 1:
            {
                appProvider.appKey = LoginGetAppKeyFromSecurity.getAppKey(2);
                break;
            }
            default:
            {
                appProvider.appKey = LoginGetAppKeyFromSecurity.getAppKey(0);
                break;
            }
        }
    }
}
