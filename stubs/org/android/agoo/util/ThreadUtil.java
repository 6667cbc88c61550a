/*
 * Stand-in for the maker's push SDK (agoo), written for this app: runs a task of the push SDK on a
 * thread of its own.
 */
package org.android.agoo.util;

public class ThreadUtil {

    public static void startRunnable(Runnable task) {
        new Thread(task, "agoo").start();
    }
}
