package unnamed;

/**
 * The HTTP method of a net-bus request.
 */
public enum HttpType {
    GET, POST
}
