/*
 * Stand-in for the maker's mini-pay SDK, written for this app: runs the script a ScriptLoader
 * loaded, and stops its timers when the page goes.
 */
package unnamed;

public class ScriptRunner {

    private final ScriptLoader loader;

    public ScriptRunner(ScriptLoader loader) {
        this.loader = loader;
    }

    public void runMain() {
        loader.main.call();
    }

    public void dispose() {
        loader.library.dispose();
    }
}
