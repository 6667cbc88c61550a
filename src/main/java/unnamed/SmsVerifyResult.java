package unnamed;

/**
 * The answer to the register flow's SMS check: 3006 the number is free (token for the password
 * step), 3007 it is taken (h5Url), otherwise memo says what is wrong.
 */
public class SmsVerifyResult {
    public int resultStatus;
    public String memo;
    public String token;
    public String h5Url;
}
