package com.tmall.mobile.pad.host;

import android.app.ActivityThread;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityThread;

/**
 * The host's part: Robolectric runs every start in one process, and threads that an earlier start
 * left running may still post to the main thread. Robolectric runs those messages while it sets
 * up the next start, before that start has an ActivityThread, where its currentApplication()
 * would throw. Here such a message sees the application of the start it came from.
 */
@Implements(value = ActivityThread.class, isInAndroidSdk = false)
public class EarlierStartThread extends ShadowActivityThread {

    private static Application last;

    @Implementation
    protected static Application currentApplication() {
        ActivityThread thread = (ActivityThread) RuntimeEnvironment.getActivityThread();
        if (thread == null) {
            return last;
        }
        Application application = thread.getApplication();
        if (application != null) {
            last = application;
        }
        return application;
    }
}
