/*
 * Stand-in for the login SDK's async task: excuteTask runs on a worker thread, onPostExecute
 * with its result on the main thread.
 */
package com.taobao.login4android.thread;

import android.os.AsyncTask;

public abstract class LoginAsyncTask extends AsyncTask<Void, Void, Object> {

    public abstract Object excuteTask(Object[] args);

    @Override
    protected Object doInBackground(Void... args) {
        return excuteTask(args);
    }

    @Override
    protected abstract void onPostExecute(Object result);
}
