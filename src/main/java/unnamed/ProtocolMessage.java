/*
 * Gson envelope for a protocol exchange. It identifies the calling app by name, package and
 * signature, and carries a JsonPayload request and response.
 */
package unnamed;

import com.google.gson.annotations.Expose;

public class ProtocolMessage {

    public enum MessageType {
        OSTP,
        MFAC,
        NotifyResult
    }

    @Expose
    public String appName;

    @Expose
    public String packageName;

    @Expose
    public String signature;

    @Expose
    public String version;

    @Expose
    public JsonPayload request;

    @Expose
    public JsonPayload response;

    /**
     * Every instance starts at version 0.1; when Gson parses a message, a version field in the
     * JSON replaces it.
     */
    public ProtocolMessage() {
        version = "0.1";
    }
}
