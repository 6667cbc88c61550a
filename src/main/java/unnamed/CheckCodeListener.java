package unnamed;

/**
 * Callback handed a URL when the server asks for a check code; MtopSdkConfig.updateAttectCheckCode
 * calls it.
 */
public interface CheckCodeListener {
    void needCheckCode(String url);
}
