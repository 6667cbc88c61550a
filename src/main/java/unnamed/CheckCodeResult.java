package unnamed;

/**
 * The answer to the register checks: a PreSmsResult with the check-code picture to show.
 */
public class CheckCodeResult extends PreSmsResult {
    public String checkCodeId;
    public String checkCodeUrl;
}
