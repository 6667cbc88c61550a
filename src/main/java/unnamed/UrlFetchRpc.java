package unnamed;

/**
 * The login server's page-address operation.
 */
public interface UrlFetchRpc {
    H5UrlResult foundH5urls(String scene, String apdid);
}
