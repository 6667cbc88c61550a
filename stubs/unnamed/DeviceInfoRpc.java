/*
 * Stand-in for the login SDK's device-report RPC interface, written for this app: RpcManager turns
 * each method into one RPC to the local server (POST {tmall.server}/http/rpc/reportDeviceInfo).
 */
package unnamed;

public interface DeviceInfoRpc {
    DeviceInfoResponse reportDeviceInfo(DeviceInfoRequest request);
}
