package unnamed;

/**
 * Kinds of behaviour the behaviour log records.
 */
public class LogAction {
    public static final String CLICKED = "clicked";
}
