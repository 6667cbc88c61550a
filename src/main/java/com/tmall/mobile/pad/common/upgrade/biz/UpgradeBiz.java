/*
 * Builds the update-list request for this pad app and sends it synchronously. The request carries
 * the platform SDK level, a fixed group, name and version, an optional force marker and, when the
 * user is logged in, the user id. The typed response from sendSyncRequest is returned unchanged.
 */
package com.tmall.mobile.pad.common.upgrade.biz;

import android.os.Build;

import com.tmall.mobile.pad.common.business.MtopBiz;
import com.tmall.mobile.pad.common.login.TMLoginProxy;

import cyvolor.mtop.atlas.getBaseUpdateList.MtopAtlasGetBaseUpdateListRequest;
import cyvolor.mtop.atlas.getBaseUpdateList.MtopAtlasGetBaseUpdateListResponse;

import de.greenrobot.event.EventBus;

public class UpgradeBiz extends MtopBiz<MtopAtlasGetBaseUpdateListRequest> {

    public static final String APP_GROUP = "tmallapad";
    public UpgradeBiz() {}

    public UpgradeBiz(EventBus eventBus) {
        super(eventBus);
    }

    public MtopAtlasGetBaseUpdateListResponse checkUpgradeSync(boolean isForce) {
        MtopAtlasGetBaseUpdateListRequest request = new MtopAtlasGetBaseUpdateListRequest();
        request.androidVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
        request.group = APP_GROUP;
        request.name = "231200";
        request.version = "2.5.1";
        // Only a forced check sets netStatus, to 10; otherwise the field keeps its default.
        if (isForce) {
            request.netStatus = 10L;
        }
        // userId is filled only while the login session is valid.
        if (TMLoginProxy.isSessionValid()) {
            request.userId = TMLoginProxy.getUserId();
        }


        return sendSyncRequest(request, MtopAtlasGetBaseUpdateListResponse.class);
    }
}
