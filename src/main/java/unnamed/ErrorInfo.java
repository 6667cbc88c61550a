/*
 * Mutable holder for one error report's message text, exception type and view identifier, which
 * LogAgent.onError reads through its three getters to build a LogWriter entry.
 */
package unnamed;

public class ErrorInfo {
    private String errorStr;
    private String exceptionType;
    private String viewId;

    public String getErrorStr() {
        return errorStr;
    }
    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }
    public String getExceptionType() {
        return exceptionType;
    }
    public void setExceptionType(String exceptionType) {
        this.exceptionType = exceptionType;
    }
    public String getViewID() {
        return viewId;
    }
    public void setViewID(String viewID) {
        this.viewId =viewID;
    }
    
}
