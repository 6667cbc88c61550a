/*
 * Stand-in for a hidden Android interface that Robolectric's SDK no longer has, written for this
 * app: the observer of a silent package install (PackageManager.installPackage, reached by
 * reflection). Its only method has the name Android's interface gives it.
 */
package android.content.pm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IPackageInstallObserver extends IInterface {

    void packageInstalled(String packageName, int returnCode);

    abstract class Stub extends Binder implements IPackageInstallObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
