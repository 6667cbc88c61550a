package unnamed;

/**
 * Kinds of page events the usage log records.
 */
public class ClickEventType {
    public static final String CLICKED = "clicked";
}
