/*
 * Asks the update service whether a newer app build exists, either waiting for a
 * CheckUpdateResponse or sending the request asynchronously. CheckUpdateRequest supplies the api
 * name and the device and build parameters. The response exposes its Data payload through getData,
 * and the strict flag in that payload marks a forced update.
 */
package com.tmall.mobile.pad.common.upgrade.biz;

import com.tmall.mobile.pad.common.business.YaHttpBiz;
import com.tmall.mobile.pad.utils.TMAppInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

import com.tmall.mobile.pad.ui.TMActivity;

/**
 * <p>
 * 检查更新
 * </p>
 */
public class CheckUpdateBiz extends YaHttpBiz {

    /**
     * Passes the activity's message bus to the parent constructor; the no-argument form below
     * passes nothing.
     */
    public CheckUpdateBiz(TMActivity tmActivity) {
        super(tmActivity.getMessageBus());
    }

    public CheckUpdateBiz() {

    }

    /**
     * Builds a fresh request on each call and returns the parent's typed result directly.
     */
    public CheckUpdateResponse checkUpdateSync() {
        return sendSyncRequest(new CheckUpdateRequest(), CheckUpdateResponse.class);

    }

    /**
     * Sends the same request without returning anything, so any response comes back only through
     * the parent's asynchronous handling.
     */
    public void checkUpdate() {
        sendAsyncRequest(new CheckUpdateRequest(), CheckUpdateResponse.class);
    }

    public static final class CheckUpdateRequest extends BaseRequest {

        @Override
        public String getApi() {
            return "oss.ver";
        }

        @Override
        public Map<String, Object> getParams() {
            // A new map is built per call, so model and OS version are read at request time. The
            // app, appCode and channel values are fixed literals, and the key modle is sent
            // exactly as spelled.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("app", "androidHDTmall");
            params.put("appCode", 230);
            params.put("modle", TMAppInfo.getDeviceModel());
            params.put("osVersion", TMAppInfo.getOsVersion());
            params.put("channel", "700881");
            return params;
        }
    }

    public static class CheckUpdateResponse extends BaseResponse {
        public Data data;

        @Override
        public IMTOPDataObject getData() {
            return data;
        }

        public static final int FORCE_UPDATE_STRICT = 1;

        public static final class Data implements IMTOPDataObject {
            public int appCode;
            public int lastest;
            public String newVerUrl;
            public String ver;
            public String appDeclare;
            public List<BundleInfo> bundleInfoList;
            public int bundleUpdateMode;
            public int strict;

            /**
             * True only when strict equals FORCE_UPDATE_STRICT (1); for example, strict 0, the
             * field's initial value, gives false.
             */
            public boolean isForceUpdate() {
                return strict == FORCE_UPDATE_STRICT;
            }

        }

        public static final class BundleInfo implements IMTOPDataObject {
            public String packageName;
            public int versionCode;
            public String downloadUrl;
            public String md5;
            public int size;
            public int updateMode;
        }

    }
}
