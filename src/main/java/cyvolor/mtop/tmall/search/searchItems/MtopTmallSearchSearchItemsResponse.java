/*
 * Response type for searchItems: it extends TMNetMtopBaseResponse, and getData returns the payload
 * last given to setData, or null.
 */
package cyvolor.mtop.tmall.search.searchItems;

import com.tmall.wireless.netbus.gate.mtop.TMNetMtopBaseResponse;

public class MtopTmallSearchSearchItemsResponse extends TMNetMtopBaseResponse {
    private MtopTmallSearchSearchItemsResponseData data;

    @Override
    public MtopTmallSearchSearchItemsResponseData getData() {
        return data;
    }

    public void setData(MtopTmallSearchSearchItemsResponseData data) {
        this.data = data;
    }
}
