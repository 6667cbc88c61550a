/*
 * Stand-in for the maker's mini-pay SDK, written for this app: runs the network messages (type 12)
 * through MessageHandler, one at a time on a thread of their own; a failure goes to the window
 * that sent the message (PayErrorHandler).
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageDispatcher2 {

    private static MessageDispatcher2 instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final MessageHandler handler = new MessageHandler();

    public static synchronized MessageDispatcher2 getInstance() {
        if (instance == null) {
            instance = new MessageDispatcher2();
        }
        return instance;
    }

    public void dispatch(final Msg msg) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.process(msg);
                } catch (Throwable e) {
                    ErrorLogger.logException(e);
                    PayErrorHandler.reportError(msg.bizId, e);
                }
            }
        });
    }
}
