package unnamed;

/**
 * Picked by URL scheme in RequestHandlerFactory; NETWORK is also the default.
 */
public enum RouteType {
NETWORK, LOCAL, RPC;
}
