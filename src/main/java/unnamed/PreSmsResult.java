package unnamed;

/**
 * The answer to a register step: resultStatus (200 fine), memo, and the flow's token.
 */
public class PreSmsResult {
    public int resultStatus;
    public String memo;
    public String token;
    public String mobileNo;
    public String h5Url;
}
