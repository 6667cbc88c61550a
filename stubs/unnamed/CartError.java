/* Stand-in for the maker's cart SDK (trade component engine), written for this app: a failed cart call: the
 * server's code and message. */
package unnamed;

import mtopsdk.mtop.domain.MtopResponse;

public class CartError {

    private final String errorCode;
    private final String errorMessage;

    public CartError(MtopResponse response) {
        this.errorCode = response != null ? response.getRetCode() : null;
        this.errorMessage = response != null ? response.getRetMsg() : null;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
