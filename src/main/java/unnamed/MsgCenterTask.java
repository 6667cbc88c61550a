/*
 * Runnable that carries one message to MsgCenter.handleMessage on whichever thread runs it.
 */
package unnamed;

class MsgCenterTask implements Runnable {
    final MsgCenter center;
    final Msg msg;

    MsgCenterTask(MsgCenter center, Msg msg) {
        this.center = center;
        this.msg = msg;
    }

    public void run() {
        center.handleMessage(msg);
    }
}
