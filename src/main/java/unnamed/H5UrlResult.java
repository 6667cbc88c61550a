package unnamed;

/**
 * The answer to foundH5urls: the page's address, or a status and memo.
 */
public class H5UrlResult {
    public String h5Url;
    public int resultStatus;
    public String memo;
}
