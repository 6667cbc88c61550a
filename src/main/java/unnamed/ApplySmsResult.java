package unnamed;

/**
 * The answer to applySMS.
 */
public class ApplySmsResult extends PreSmsResult {
}
