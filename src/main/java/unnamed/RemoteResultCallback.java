/*
 * Callback for results and completion that may cross process boundaries, so each method can throw
 * RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public interface RemoteResultCallback {

    void onResult(String bizId, String message, int code, Bundle extras) throws RemoteException;

    void onFinished(boolean result, String msg) throws RemoteException;

    boolean isCanceled() throws RemoteException;
}
