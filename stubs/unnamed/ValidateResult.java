/* Stand-in for the maker's order SDK (trade component engine), written for this app: whether the form may be
 * submitted, and why not. */
package unnamed;

public class ValidateResult {

    private final boolean valid;
    private final String errorMsg;

    public ValidateResult(boolean valid, String errorMsg) {
        this.valid = valid;
        this.errorMsg = errorMsg;
    }

    public boolean isValid() {
        return valid;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
