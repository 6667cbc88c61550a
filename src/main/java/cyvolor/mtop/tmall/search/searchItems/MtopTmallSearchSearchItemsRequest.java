package cyvolor.mtop.tmall.search.searchItems;

import com.tmall.wireless.netbus.gate.mtop.TMNetMtopBaseRequest;

/**
 * Carries the search parameters for mtop.tmall.search.searchItems, extending TMNetMtopBaseRequest
 * rather than implementing IMTOPDataObject like the other request types shown. Paging defaults to
 * page 1 with 10 items a page, and from defaults to app. Most other strings start null and most
 * numeric filters start at 0 or -1. A caller sets only the fields it needs on a fresh instance.
 */
public class MtopTmallSearchSearchItemsRequest extends TMNetMtopBaseRequest {
    //API名称
    public String API_NAME = "mtop.tmall.search.searchItems";
    //API版本号
    public String VERSION = "1.0";
    //是否需要ECODE
    public boolean NEED_ECODE = false;
    //是否需要SESSION
    public boolean NEED_SESSION = true;
    public String ttid_channel = null;
    public long page_size = 10; //每页默认返10条数据
    public String ttid = null;
    public long promo = 0;
    public String args = null;
    public boolean is_debug = false;
    public String spos = null;
    public long start_dsr = 0;
    /**
     * vip, nspu, bucket_id and similar long filters start at -1, while promo, start_dsr and v
     * start at 0, so a value a caller sets equal to that default is indistinguishable from leaving
     * it unset.
     */
    public long vip = -1;
    public long nspu = -1;
    public String item_ids = null;
    public String sp_type = null;
    public String ttid_app_version = null;
    public String longitude = null;
    public String size_cancel = null;
    public long bucket_id = -1;
    public String screen = null;
    public String imei = null;
    public String loc = null;
    public long support_cod = -1;
    public String category = null;
    public String ip_addr = null;
    public long spu_id = -1;
    public long wwonline = -1;
    public String latitude = null;
    /**
     * page_no starts at 1, so with the default page_size of 10 an unchanged request covers results
     * one to ten.
     */
    public long page_no = 1;
    public String imsi = null;
    public String position = null;
    public long many_points = -1;
    public String cat = null;
    public String sort = null;

    public String delivery_addr = null;
    public String area_code = null;
    public String old_starts = null;
    public String lng = null;
    public long combo = -1;
    /**
     * from is the only string field here with a non-null default.
     */
    public String from = "app";
    public String ttid_platform = null;
    public String user_ids = null;
    public String login_user_id = null;
    public String ttid_app = null;
    public long result_show = 0;
    public String size_role = null;
    public String extend_value = null;
    public long user_id = -1;
    public String lat = null;
    public String login_user_nick = null;
    public String auction_tag = null;
    /**
     * end_price and start_price are doubles, unlike the long filters, and both start at -1.
     */
    public double end_price = -1;
    public long end_dsr = 0;
    public String prop = null;
    public String device_id = null;
    public String net_type = null;
    public String extend_key = null;
    public long miaosha = -1;
    /**
     * post_fee starts at -2, unlike the -1 or 0 used by the other numeric filters.
     */
    public long post_fee = -2;
    public long shop_type = -1;
    public long v = 0;
    public String size_info = null;
    public String q = null;
    public String brand = null;
    public double start_price = -1;

}
