/*
 * Stand-in for the login SDK's device-report request, written for this app: the device facts
 * ReportDeviceService fills in, sent as JSON by field name.
 */
package unnamed;

public class DeviceInfoRequest {
    public String apdid;
    public String appkey;
    public String appversion;
    public String asdk;
    public String board;
    public String brand;
    public String device;
    public String displayid;
    public String em;
    public String h;
    public String w;
    public String imei;
    public String imsi;
    public String incremental;
    public String mac;
    public String manufacture;
    public String model;
    public String name;
    public String os;
    public String px;
    public String qemu;
    public String release;
    public String root;
    public String sdkversion;
    public String sens;
    public String tags;
    public String ua;
    public String umid;
    public String utdid;
}
