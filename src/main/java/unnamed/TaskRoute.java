package unnamed;

/**
 * Observer whose id is the given priority; each update forwards the message to the shared
 * dispatcher.
 */
public class TaskRoute implements MsgObserver {

	private int priority = -1;

	private MessageDispatcher2 dispatcher;

	public TaskRoute(int priority) {
		this.priority = priority;
		this.dispatcher = MessageDispatcher2.getInstance();
	}

	@Override
	public int getId() {
		return priority;
	}

	@Override
	public void update(MsgSubject subject, final Msg msg) {
		dispatcher.dispatch(msg);
	}
}
