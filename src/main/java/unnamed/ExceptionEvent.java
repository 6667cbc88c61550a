package unnamed;

/**
 * Posted on the event bus when a request fails with an exception.
 */
public class ExceptionEvent {

    public final Exception exception;

    public ExceptionEvent(Exception exception) {
        this.exception = exception;
    }
}
