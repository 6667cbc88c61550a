package com.tmall.mobile.pad.host;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: on a device a frame's time passes while the main thread draws it. Robolectric's
 * clock stands still while the main thread runs, so a widget that steps its scroller and posts
 * the next step at once (Gallery) would step forever; here the animation clock moves one frame
 * (16 ms) ahead on each reading, and never falls behind the main clock.
 */
@Implements(AnimationUtils.class)
public class FrameClock {

    private static long frameTime;

    @Implementation
    protected static synchronized long currentAnimationTimeMillis() {
        frameTime = Math.max(frameTime + 16, SystemClock.uptimeMillis());
        return frameTime;
    }
}
