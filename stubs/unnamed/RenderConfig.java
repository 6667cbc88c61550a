/*
 * Stand-in for the canvas SDK's (GCanvas) render settings, written for this app: the base path of
 * the canvas page's files (its res/gcanvaslogo.jpg is the placeholder while the surface starts;
 * none by default) and whether frames are drawn continuously or only when asked.
 */
package unnamed;

public class RenderConfig {
    public static final int renderModeWhenDirty = 1;


    public static String basePath = "";
    public static int renderMode = renderModeWhenDirty;
}
