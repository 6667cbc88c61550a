/*
 * Runnable that, when run, feeds its stored message back into the MsgCenter singleton's
 * handleMessage routing.
 */
package unnamed;

class DelayedMsgTask implements Runnable {
    final HandlerObserver observer;
    final Msg msg;

    DelayedMsgTask(HandlerObserver observer, Msg msg) {
        this.observer = observer;
        this.msg = msg;
    }

    public void run() {
        MsgCenter.getInstance().handleMessage(msg);
    }
}
