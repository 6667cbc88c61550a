/*
 * Stand-in for the canvas SDK's (GCanvas) page parameters, written for this app: what
 * GCanvasActivity.startActivity hands the canvas page (extra "ap"): the URL, the screen
 * orientation, how the canvas sits on the web view, and whether the navigation and title bars show
 * (1) or not (0).
 */
package unnamed;

import android.content.pm.ActivityInfo;

import java.io.Serializable;

public class ActivityParam implements Serializable {
    private static final long serialVersionUID = 1L;

    public String mUrl;
    public int mOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public InputDispatcher.Mode mViewMode = InputDispatcher.Mode.HYBRID_MODE;
    public int mNaviBarVisible = 1;
    public int mTitleBarVisible = 0;
}
