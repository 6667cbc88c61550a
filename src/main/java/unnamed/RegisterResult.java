package unnamed;

/**
 * The answer to register: 200 with the new account's login id (mobileNo).
 */
public class RegisterResult extends PreSmsResult {
}
