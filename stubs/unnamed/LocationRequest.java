/*
 * Stand-in for the login SDK's location-report request, written for this app: the device's apdid
 * and its position as JSON (LocationInfo).
 */
package unnamed;

public class LocationRequest {
    public String apdId;
    public String lbsInfo;
}
