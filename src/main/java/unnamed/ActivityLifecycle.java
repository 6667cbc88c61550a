/*
 * Declares callbacks matching the events of an Android Activity: creation, start, stop and
 * destruction, saving and restoring state, configuration and intent changes, key presses and
 * activity results. An implementer receives each event as a plain method call, and onRestoreState
 * also gets the Activity along with the saved Bundle.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

public interface ActivityLifecycle {

    public abstract void onCreate();

    public abstract void onSaveState(Bundle bundle);

    public abstract void onRestoreState(Bundle bundle, Activity activity);

    public abstract void onConfigurationChanged(Configuration configuration);

    public abstract void onNewIntent(Intent intent);

    public abstract boolean onKeyDown(int keyCode, KeyEvent event);

    public abstract void onActivityResult(int requestCode, int resultCode,
            Intent data);

    public abstract void onStart();

    public abstract void onStop();

    public abstract void onDestroy();
}
