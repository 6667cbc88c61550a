/*
 * Stand-in for the login SDK's device-report answer, written for this app: clientReportConfig is
 * "<minutes from now>:<minutes long>" of a window in which the device is not to report again.
 */
package unnamed;

public class DeviceInfoResponse {
    public String clientReportConfig;
}
