/*
 * Wraps a RequestCallback so that a raw profile JSON result is unpacked into the account before
 * success is passed on. Success is forwarded, with the unpacked account, only for exactly one
 * non-null string whose unpacking returns 0. Any other result shape, or a nonzero unpack result,
 * becomes onError with code 11 and an empty message.
 */
package unnamed;

public class ProfileResultCallback implements RequestCallback {

    private static final String TAG = ProfileResultCallback.class
            .getSimpleName();
    private RequestCallback callback;
    private AccountHolder account;

    public ProfileResultCallback(RequestCallback callback, AccountHolder account) {
        this.callback = callback;
        this.account = account;
    }

    @Override
    public void onSuccess(Object... rs) {
        if (rs != null && rs.length == 1) {
            String accountProfileJson = (String) rs[0];
            if (accountProfileJson != null) {
                Logger3.d(TAG, "AccountProfileJsonInterpret:"
                        + accountProfileJson);
                ProfileUnpacker unpacker = new ProfileUnpacker(account);
                int ret = unpacker.unpackData(accountProfileJson);
                if (ret == 0) {
                    if (null != callback) {
                        callback.onSuccess(unpacker.getAccount());
                    }
                    return;
                }
            }
        }
        onError(11, "");
    }

    /**
     * Progress updates are dropped and not forwarded to the wrapped callback.
     */
    @Override
    public void onProgress(int progress) {
        // ignore
    }

    @Override
    public void onError(int code, String info) {
        if (null != callback) {
            callback.onError(code, info);
        }
    }
}
