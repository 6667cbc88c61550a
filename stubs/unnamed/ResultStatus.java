/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the "status" of a pay gateway answer
 * that carries no form: the flow is done (SUCCESS), goes on without a page (NOT_POP_TYPE), shows a
 * message page (POP_TYPE), must exit (FORCE_EXIT), or the client's tid is stale (TID_REFRESH). Any
 * other status is an error.
 */
package unnamed;

public enum ResultStatus {
    SUCCESS("0000"), NOT_POP_TYPE("0001"), POP_TYPE("0002"), FORCE_EXIT("0003"), TID_REFRESH("0004"), ERROR("");

    private final String code;

    ResultStatus(String code) {
        this.code = code;
    }

    public static ResultStatus fromCode(String code) {
        for (ResultStatus status : values()) {
            if (status != ERROR && status.code.equals(code)) {
                return status;
            }
        }
        return ERROR;
    }

    public String getCode() {
        return code;
    }
}
