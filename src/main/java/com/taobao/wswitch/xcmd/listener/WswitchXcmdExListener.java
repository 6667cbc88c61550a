/*
 * Receives pushed command events, parses their JSON payload into an XcmdContent, and for update
 * commands picks the config groups whose local copy needs refreshing, then sends them all in one
 * XcmdSyncRequest. The shared singleton gets events through onEvent, which passes the event value
 * to xcmdActionCenter; that calls getXcmdContent, then checkUpdate, which filters the entities
 * with getMissedXcmdEntities. Group state is read from the ConfigContainer singleton and from the
 * enqueue check in ConfigStatusUtil. JSON parse errors and errors thrown by the sync request are
 * logged and end the handling of that command.
 */
package com.taobao.wswitch.xcmd.listener;

import com.alibaba.fastjson.JSON;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ValidConfig;
import com.taobao.wswitch.model.XcmdContent;
import com.taobao.wswitch.model.XcmdGroupEntity;
import com.taobao.wswitch.net.request.XcmdSyncRequest;
import com.taobao.wswitch.util.ConfigStatusUtil;
import com.taobao.wswitch.util.EntityHelper;
import com.taobao.wswitch.util.LogUtil;
import com.taobao.wswitch.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.xcommand.NewXcmdEvent;
import mtopsdk.mtop.xcommand.NewXcmdListener;

public class WswitchXcmdExListener implements NewXcmdListener {
    /**
     * Created eagerly, so every caller of getInstance gets this same listener.
     */
    private static WswitchXcmdExListener wswitchXcmdExListener = new WswitchXcmdExListener();

    public static WswitchXcmdExListener getInstance() {
        return wswitchXcmdExListener;
    }

    @Override
    public void onEvent(NewXcmdEvent event) {
        // A null event is logged and ignored; the rest of the handling only sees the event's value
        // string.
        if (event == null) {
            LogUtil.Loge("ConfigContainer", "xcmd obj is blank!");
            return;
        }
        xcmdActionCenter(event.getValue());
    }

    public void xcmdActionCenter(String xcmdContentStr) {
        // 空串直接返回
        if (StringUtils.isBlank(xcmdContentStr)) {
            LogUtil.Loge("ConfigContainer", "xcmd content is blank!");
            return;
        }
        // 根据配置内容转化为对象
        XcmdContent xcmdContent = getXcmdContent(xcmdContentStr);
        if (xcmdContent == null) {
            return;
        }

        // A blank action code in F defaults to "u", so a payload without it is treated as an
        // update; any other action, compared ignoring case, is parsed but triggers nothing.
        String tempAction = xcmdContent.getF();
        if (StringUtils.isBlank(tempAction)) {
            tempAction = "u";
        }
        List<XcmdGroupEntity> syncXcmdGroupEntities = xcmdContent.getD();
        // This is only logged; checkUpdate itself returns early on a null or empty list.
        if (syncXcmdGroupEntities == null || syncXcmdGroupEntities.isEmpty()) {
            LogUtil.Loge("ConfigContainer", "xcmd action entities is blank!");
        }

        if ("u".equalsIgnoreCase(tempAction)) {
            checkUpdate(syncXcmdGroupEntities);
        }
    }

    /**
     * Returns null both for empty input and when fastjson throws, so the caller's single null
     * check covers both cases; the raw content goes into the error log.
     */
    private XcmdContent getXcmdContent(String xcmdContentStr) {
        XcmdContent xcmdContent = null;
        try {
            if (!StringUtils.isEmpty(xcmdContentStr)) {
                xcmdContent = JSON.parseObject(xcmdContentStr, XcmdContent.class);
            }
        } catch (Exception ex) {
            String errMsg = "xcmd response to Object list error,content:" + xcmdContentStr + "detail:" + ex.getMessage();
            LogUtil.Loge("ConfigContainer", errMsg);
        }
        return xcmdContent;
    }

    /**
     * 找出需要同步的group，并发起同步请求
     */
    private void checkUpdate(List<XcmdGroupEntity> xcmdGroupEntityList) {
        if (xcmdGroupEntityList == null || xcmdGroupEntityList.isEmpty()) {
            return;
        }

        List<XcmdGroupEntity> needCheck = getMissedXcmdEntities(xcmdGroupEntityList);
        if (needCheck != null && !needCheck.isEmpty()) {
            try {
                LogUtil.Loge("ConfigContainer", "XcmdSyncRequest run");
                // All qualifying groups go out in one request; execute gets a fresh Object
                // argument, and any exception it throws is logged here, not rethrown.
                new XcmdSyncRequest(needCheck).execute(new Object());
            } catch (Exception e) {
                String errMsg = "sync resources from cdn error,detail:" + e.getMessage();
                LogUtil.Loge("ConfigContainer", errMsg);
            }
        } else {
            LogUtil.Loge("ConfigContainer", "xcmd update entities is blank");
        }

    }

    /**
     * Keeps an entity only when it passes isXcmdGroupEntityLegal and its group was requested
     * before, and then either its secret asks for a forced update, or a ValidConfig exists for the
     * group whose id is in the entity's id list, enqueueIfAbsent returns false and
     * isGroupCacheMiss returns true. Returns null only for null or empty input; otherwise it
     * returns a list that may be empty.
     */
    private List<XcmdGroupEntity> getMissedXcmdEntities(List<XcmdGroupEntity> xcmdGroupEntityList) {
        if (xcmdGroupEntityList == null || xcmdGroupEntityList.isEmpty()) {
            return null;
        }

        List<XcmdGroupEntity> results = new ArrayList<XcmdGroupEntity>();
        for (XcmdGroupEntity xcmdGroupEntity : xcmdGroupEntityList) {
            if (EntityHelper.isXcmdGroupEntityLegal(xcmdGroupEntity)) {
                String group = xcmdGroupEntity.getG();

                //group必须已被请求过才处理
                if (!ConfigContainer.getInstance().isGroupEverRequested(group)) {
                    continue;
                }

                // 强制更新逻辑处理
                String secret = xcmdGroupEntity.getS();
                // A forced update skips the valid-config, enqueue and cache checks below.
                if (EntityHelper.isForceUpdateNeeded(secret)) {
                    results.add(xcmdGroupEntity);
                    continue;
                }

                // 某个group对应的有效配置包信息
                ValidConfig validConfig = ConfigContainer.getInstance().getValidConfigByGroupName(group);
                //如果这个groupName在有效配置中有那就进行处理
                if (validConfig != null && xcmdGroupEntity.isOiContainsId(validConfig.getId())) {
                    String versionStr = xcmdGroupEntity.getV();
                    long version = 0;
                    // A null or empty version string leaves version at 0 for the cache check, e.g.
                    // V="" gives 0 and V="12" gives 12; enqueueIfAbsent still receives the raw
                    // string.
                    if (!StringUtils.isEmpty(versionStr)) {
                        version = Long.valueOf(versionStr);
                    }

                    //未能入队时检查缓存是否缺失
                    if (!ConfigStatusUtil.enqueueIfAbsent(null, group, versionStr)) {
                        if (ConfigContainer.getInstance().isGroupCacheMiss(group, xcmdGroupEntity.getI(), version)) {
                            results.add(xcmdGroupEntity);
                            continue;
                        }
                    } else {
                        continue;
                    }
                }
            }
        }
        return results;
    }

}
