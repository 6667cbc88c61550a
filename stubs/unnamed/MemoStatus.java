/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the pay result codes
 * (resultStatus) and their memos.
 */
package unnamed;

public enum MemoStatus {
    SUCCEEDED(9000, "succeeded"),
    PROCESSING(8000, "processing"),
    FAILED(4000, "failed"),
    CANCELED(6001, "canceled by the user"),
    NETWORK_ERROR(6002, "network error");

    private final int status;
    private final String memo;

    MemoStatus(int status, String memo) {
        this.status = status;
        this.memo = memo;
    }

    /** The status of the code; an unknown code is FAILED. */
    public static MemoStatus fromCode(int code) {
        for (MemoStatus status : values()) {
            if (status.status == code) {
                return status;
            }
        }
        return FAILED;
    }

    public static MemoStatus of(int code) {
        return fromCode(code);
    }

    public int getStatus() {
        return status;
    }

    public int getStatusCode() {
        return status;
    }

    public String getMemo() {
        return memo;
    }
}
