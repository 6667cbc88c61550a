/*
 * Stand-in for the maker's IM SDK, written for this app: takes the server's degrade settings ({"degrade", "logintype",
 * "showguide"} as JSON) into the DegradeManager2, keeps them and the fetch time, and lets the
 * manager tell its listener about a change.
 */
package unnamed;

import org.json.JSONObject;

class DegradeFetchCallback implements RequestCallback {
    private final DegradeManager2 manager;

    DegradeFetchCallback(DegradeManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, String info) {
        manager.requesting = false;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess(Object... result) {
        manager.requesting = false;
        try {
            JSONObject settings = new JSONObject(new String((byte[]) result[0], "UTF-8"));
            manager.serverDegradeFlags = settings.optInt("degrade", 0);
            manager.loginType = settings.optInt("logintype", 2);
            manager.showGuide = settings.optInt("showguide", 1);
            PrefsUtil.setIntPrefs("degrade_from_server", manager.serverDegradeFlags);
            PrefsUtil.setIntPrefs("logintype_from_server", manager.loginType);
            PrefsUtil.setIntPrefs("showguide_from_server", manager.showGuide);
            manager.lastDegradeFetchTime = System.currentTimeMillis();
            PrefsUtil.setLongPrefs("last_get_degrateinfo_time_v2", manager.lastDegradeFetchTime);
            manager.notifyIfChanged();
        } catch (Exception e) {
            LogUtil2.w(DegradeManager2.TAG, e);
        }
    }
}
