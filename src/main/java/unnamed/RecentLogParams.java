/*
 * Holds the parameters for a recent-log request. Integer and long inputs are stored as decimal
 * strings, while uids, site and optype are stored exactly as passed.
 */
package unnamed;

public class RecentLogParams extends CloudParams {
    public void addUids(String  uids) {
        params.put("uids", uids);
    }
    
    public void addCount(int c){
        params.put("count", Integer.toString(c));
    }
    
    public void addSite(String site){
        params.put("site", site);
        
    }
    
    public void addOpType(String type){
        params.put("optype", type);
        
    }
    
    public void addOrder(int order){
        params.put("order", Integer.toString(order));
    }
    
    /**
     * Stored as given; RecentLogRequest passes epoch seconds for both bounds.
     */
    public void addBTime(long btime){
        params.put("btime", Long.toString(btime));
    }
    
    public void addETime(long etime){
        params.put("etime", Long.toString(etime));
    }
}
