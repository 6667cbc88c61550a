/*
 * Fetches an item's detail data and its description over HTTP, each on the inherited thread pool
 * via AsyncTaskRunner, and posts the parsed result on the event bus. The static block sets the
 * detail SDK's base URL and user agent once, when the class is first loaded, before any request.
 * For details, DetailSyncClient drives the request and calls back the SyncRequester. The
 * SyncRequester sends the request value synchronously and parses the JSON body into
 * DetailResponse.
 */
package com.tmall.mobile.pad.ui.detail.biz;

import com.alibaba.fastjson.JSON;
import com.tmall.mobile.pad.common.business.HttpBiz;
import com.tmall.mobile.pad.common.configs.ConfigCenter;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.AsyncTaskRunner;
import unnamed.DetailLoadedEvent;
import unnamed.DetailRequest;
import unnamed.DetailSdkConfig;
import unnamed.DetailSyncClient;
import de.greenrobot.event.EventBus;
import unnamed.SyncRequester;

public class DetailBiz extends HttpBiz {
    static {
        DetailSdkConfig.BASE_URL = ConfigCenter.config.detailBaseUrl;
        DetailSdkConfig.UA = "231200@tmall_androidhd_2.5.1";
    }
    public DetailBiz(EventBus eventBus) {
        super(eventBus);
    }

    public void requestDetail(final Map<String, String> map) {
        AsyncTaskRunner.builder().eventBus(eventBus).threadPool(executor).build().execute(new AsyncTaskRunner.Task() {
            @Override
            public void run() {
                final DetailLoadedEvent data = DetailSyncClient.synRequest(map, new SyncRequester() {
                    @Override
                    public DetailLoadedEvent syncRequest(DetailRequest request) {
                        anetwork.channel.Response response = sendSyncRequest(request.value);
                        // The body bytes are decoded with the platform default charset. Only the
                        // data field is handed back to DetailSyncClient; ret is not looked at
                        // here.
                        DetailResponse detailResponse = JSON.parseObject(new String(response.getBytedata()), DetailResponse.class);
                        return detailResponse.getData();
                    }
                });
                // Posted from the worker thread, not the main thread.
                eventBus.post(data);
            }
        });
    }

    public void requestDesc(final String url) {
        AsyncTaskRunner.builder().eventBus(eventBus).threadPool(executor).build().execute(new AsyncTaskRunner.Task() {
            @Override
            public void run() {
                anetwork.channel.Response response = sendSyncRequest(url);
                DescResponse descResponse = JSON.parseObject(new String(response.getBytedata()), DescResponse.class);
                // Only the Data part, which carries the desc string, is posted; api, v and ret are
                // parsed but not checked.
                eventBus.post(descResponse.data);
            }
        });
    }

    public final static class DetailResponse implements IMTOPDataObject {
        public String[] ret;
        public DetailLoadedEvent data;

        /**
         * Returns the first ret entry, or null when ret is missing or empty.
         */
        public String getRet() {
            if(ret != null && ret.length > 0) {
                return ret[0];
            }
            return null;
        }

        public DetailLoadedEvent getData() {
            return data;
        }

        public void setData(DetailLoadedEvent data) {
            this.data = data;
        }
    }

    public final static class DescResponse implements IMTOPDataObject {
        public String api;
        public String v;
        public String[] ret;
        public Data data;

        public final static class Data implements IMTOPDataObject{
            public String desc;
        }
    }
}
