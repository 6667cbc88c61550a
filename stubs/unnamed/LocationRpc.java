/*
 * Stand-in for the login SDK's location-report RPC interface, written for this app: one RPC to the
 * local server (POST {tmall.server}/http/rpc/reportDeviceLocation); true when it took the report.
 */
package unnamed;

public interface LocationRpc {
    boolean reportDeviceLocation(LocationRequest request);
}
