package com.tmall.mobile.pad.common.configs;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tmall.mobile.pad.common.images.MtopNetworkFetcher;
import com.tmall.mobile.pad.common.agoopush.PushUtils;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.common.usertrack.TMUserTrack;
import com.tmall.mobile.pad.ui.webview.config.WVConfigInit;

import unnamed.MtopSdkConfig;
import unnamed.MtopWVPlugin;

/**
 * Holds the keys and hosts of the chosen environment and runs the app's start-up setup.
 * The server every host points at is the "tmall.server" setting (a system property, base URL such
 * as http://127.0.0.1:8080); without it the app talks to port 8080 on this machine.
 */
public class ConfigCenter {

    public static final String SERVER_PROPERTY = "tmall.server";

    public static EnvConfigs envConfigs = new EnvConfigs(ConfigEnv.ENV_ONLINE);

    public static Config config = new Config();

    public static ConfigCenter setup(int envType) {
        envConfigs = new EnvConfigs(envType);
        config = new Config();
        return new ConfigCenter();
    }

    public static String serverUrl() {
        String url = System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:8080");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public void init(Context context) {
        // the MTOP SDK (and the network SDK under it) with the environment's app key
        MtopSdkConfig.init(envConfigs.getMtopAppKey(), context);
        TMLoginProxy.init(context);
        TMUserTrack.init(context);
        WVConfigInit.init(context, envConfigs.type());
        MtopWVPlugin.register();
        PushUtils.register();
        // the image pipeline behind the pages' SimpleDraweeViews, fetching through the network SDK
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                .setNetworkFetcher(new MtopNetworkFetcher(context)).build());
    }

    public static class EnvConfigs {
        public final int envType;
        public final String appKey;
        public final String appSecret;

        EnvConfigs(int envType) {
            this.envType = envType;
            // the app's key is the id its performance records carry; the secret signs API calls
            this.appKey = "21028";
            this.appSecret = System.getProperty("tmall.appSecret", "tmall-pad");
        }

        public int type() {
            return envType;
        }

        public String getMtopAppKey() {
            return appKey;
        }

        /** The hybrid container's environment for this one: daily, pre-release or online. */
        public EnvEnum getWVEnvType() {
            if (envType == ConfigEnv.ENV_DAILY) {
                return EnvEnum.DAILY;
            } else if (envType == ConfigEnv.ENV_PRE) {
                return EnvEnum.PRE;
            }
            return EnvEnum.ONLINE;
        }
    }

    public static class Config {
        public final String apiUrl = serverUrl() + "/router/rest";
        public final String appKey = envConfigs.appKey;
        public final String appSecret = envConfigs.appSecret;
        public final String detailBaseUrl = serverUrl() + "/http/detail/";
    }
}
