package unnamed;

/**
 * One user behaviour for the behaviour log (LogAgent.writeLog).
 */
public class BehaviourLogData {
    public String action;
    public String controlName;
    public String operation;
    public String appID;
    public String appVersion;
    public String viewID;
    public String refViewID;
    public String seed;
    public String url;
    public String statusMessage;
    public String behaviourStatus;
    public String[] extendParams;

    public String getBehaviourIdEnum() { return action; }
    public String getBehaviourStatus() { return behaviourStatus; }
    public String getStatusMessage() { return statusMessage; }
    public String getAppID() { return appID; }
    public String getAppVersion() { return appVersion; }
    public String getViewID() { return viewID; }
    public String getRefViewID() { return refViewID; }
    public String getSeed() { return seed != null ? seed : controlName; }
    public String getUrl() { return url; }
    public String getBehaviourPro() { return operation; }
    public String getLogPro() { return controlName; }
    public String[] getExtendParams() { return extendParams; }
}
