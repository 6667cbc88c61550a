/*
 * Stand-in for the anti-trojan (infsword) SDK's scan on a package install, written for this app:
 * the install receiver's scan runs AppScanner on its own thread.
 */
package unnamed;

import android.content.Context;

import com.taobao.infsword.service.AppInstallReceiver;

public class ScanThread extends Thread {
    private final Context context;

    public ScanThread(AppInstallReceiver receiver, Context context) {
        super("infsword-scan");
        this.context = context;
    }

    @Override
    public void run() {
        AppScanner.getInstance(context).scan();
    }
}
