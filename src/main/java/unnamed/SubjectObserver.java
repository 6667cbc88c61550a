/*
 * Adapts a MsgDispatcher to the observer interface: update ignores the subject and queues the
 * message onto the dispatcher's thread.
 */
package unnamed;

public class SubjectObserver implements MsgObserver {

    private MsgDispatcher dispatcher;

    private int id;

    public SubjectObserver(int id, MsgDispatcher runner) {
        this.dispatcher = runner;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void update(MsgSubject item, Msg what) {
        this.dispatcher.enqueue(what);
    }

}
