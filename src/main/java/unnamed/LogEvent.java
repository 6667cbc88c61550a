package unnamed;

/**
 * One page event for the usage log.
 */
public class LogEvent {
    public String eventType;
    public String controlName;
    public String actionName;
    public String[] args;
}
