/* Stand-in for the maker's cart SDK (trade component engine), written for this app: the result of a check
 * before the order page. */
package unnamed;

public class CheckResult {

    private boolean success = true;
    private String errorCode;
    private String errorMessage;
    private String orderH5Url;
    private String flowType;
    private String orderByNative;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getOrderH5Url() {
        return orderH5Url;
    }

    public void setOrderH5Url(String orderH5Url) {
        this.orderH5Url = orderH5Url;
    }

    public String getFlowType() {
        return flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public String getOrderByNative() {
        return orderByNative;
    }

    public void setOrderByNative(String orderByNative) {
        this.orderByNative = orderByNative;
    }
}
