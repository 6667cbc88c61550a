/*
 * Stand-in for the maker's mini-pay SDK, written for this app: fades the mini window's layout out
 * (show: an overlay page comes over it) or back in (hide), then calls back.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class OverlayAnimator {

    public interface Callback {
        void onFinish();
    }

    public static void show(ViewGroup layout, Callback callback) {
        fade(layout, 1f, 0.3f, callback);
    }

    public static void hide(ViewGroup layout, Callback callback) {
        fade(layout, 0.3f, 1f, callback);
    }

    private static void fade(ViewGroup layout, float from, float to, final Callback callback) {
        AlphaAnimation fade = new AlphaAnimation(from, to);
        fade.setDuration(200);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                callback.onFinish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        layout.startAnimation(fade);
    }
}
