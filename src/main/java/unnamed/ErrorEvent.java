package unnamed;

/**
 * Posted on the event bus when a request or its parsing fails; carries what went wrong.
 */
public class ErrorEvent {
    private final Throwable throwable;

    public ErrorEvent(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
