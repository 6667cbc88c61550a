/*
 * Passes the redirected account id from an HTTP response to the thread waiting on the queue in
 * WangxinAccountController.getUserIdFenliu. Only the first payload element is enqueued; errors put
 * nothing, so the waiter times out.
 */
package com.tmall.mobile.pad.ui.wangxin.controller;

import java.util.concurrent.BlockingQueue;

import unnamed.IMCallback;

final class RedirectChildAccountCallback
  implements IMCallback
{

  final BlockingQueue queue;

  RedirectChildAccountCallback(BlockingQueue queue)
  {
    this.queue = queue;
  }

  public final void onError(int i, String s) {
  }

  public final void onProgress(int i) {
  }

  public final void onSuccess(Object result[]) {
    if(result != null && result.length > 0) {
      String s = (String)result[0];
      try {
        queue.put(s);
      } catch(InterruptedException e) {
        e.printStackTrace();
      }
    }
  }
}
