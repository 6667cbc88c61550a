/*
 * Stand-in for the maker's item-detail SDK, written for this app: the synchronous detail call. It
 * builds the request URL from DetailSdkConfig.BASE_URL and the options (id, areaId), with the
 * user agent as "ttid", lets the app's requester send it and returns the bound item. An item the
 * server does not give ends in an exception.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DetailSyncClient {

    private DetailSyncClient() {
    }

    public static DetailLoadedEvent synRequest(Map<String, String> options, SyncRequester requester) {
        Uri.Builder url = Uri.parse(DetailSdkConfig.BASE_URL).buildUpon();
        for (Map.Entry<String, String> option : options.entrySet()) {
            url.appendQueryParameter(option.getKey(), option.getValue());
        }
        if (DetailSdkConfig.UA != null) {
            url.appendQueryParameter("ttid", DetailSdkConfig.UA);
        }
        DetailLoadedEvent data = requester.syncRequest(new DetailRequest(url.build().toString()));
        if (data == null || data.itemInfoModel == null) {
            throw new IllegalStateException("宝贝不存在");
        }
        return data;
    }
}
