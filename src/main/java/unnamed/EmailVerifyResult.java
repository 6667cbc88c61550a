package unnamed;

/**
 * The answer to verifyEmailAndVerification.
 */
public class EmailVerifyResult extends PreSmsResult {
}
