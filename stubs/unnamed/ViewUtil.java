/*
 * Stand-in for the maker's mini-pay SDK, written for this app: loads the SDK's native libraries
 * (System.loadLibrary; here the password keeper "edittextutil", built from stubs/jni into the
 * library path) once, before a class that needs one runs.
 */
package unnamed;

import android.content.Context;

public class ViewUtil {

    /** Nothing to prepare: the JVM finds the libraries on its library path. */
    public static void init(Context appContext) {
    }

    /** Loads the named native library; version is the one the SDK asks for. */
    public static synchronized void preload(String name, int version) {
        System.loadLibrary(name);
    }
}
