/*
 * Holds client-id strings, each made from the version plus a platform and app suffix, and maps
 * numeric app ids to display names.
 */
package unnamed;

public class ClientInfo2 {

  /**
   * Not final, but the client ids below are computed once at class initialisation, so changing
   * this later does not change them.
   */
  public static String version = "2.6.7";

  public static final String wwClientId = version + "_ANDROID_WW";
  public static final String smtClientId = version + "_ANDROID_SMT";
  public static final String atmClientId = version + "_ANDROID_ATM";
  public static final String mytClientId = version + "_ANDROID_MYT";
  public static final String tmsClientId = version + "_ANDROID_TMS";

  public static final String tbClientId = version + "_ANDROID_TB";
  public static final String tmClientId = version + "_ANDROID_TM";
  public static final String padTbClientId = version + "_ANDROIDPAD_TB";

  public static class AppNames {
    /**
     * Only ids 1, 2, 3, 8, 31, 32 and 33 have names; any other value, including zero or a negative
     * id, gets the unknown-app name.
     */
    public static String getName(int appId) {

      String name;
      switch (appId) {
        case 1:
          name = "千牛";
          break;
        case 2:
          name = "旺信";
          break;
        case 3:
          name = "淘宝";
          break;
        case 8:
          name = "天猫";
          break;
        case 31:
          name = "国际站";
          break;
        case 32:
          name = "中文站";
          break;
        case 33:
          name = "速卖通";
          break;
        default:
          name = "未知应用";
          break;
      }

      return name;
    }
  }


}
