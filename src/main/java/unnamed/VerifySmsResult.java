package unnamed;

/**
 * The answer to verifySMSandMobileStatus (see SmsVerifyResult).
 */
public class VerifySmsResult extends SmsVerifyResult {
}
