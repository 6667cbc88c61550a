/*
 * Stand-in for the login SDK's task type: a unit of login work run by LoginThreadHelper.
 */
package com.taobao.login4android.thread;

public abstract class LoginTask implements Runnable {

    public abstract void excuteTask();

    @Override
    public void run() {
        excuteTask();
    }
}
