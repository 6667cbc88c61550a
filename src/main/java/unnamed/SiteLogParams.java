/*
 * Holds the parameters for a site log query: count, site, optype and a start time, with numbers
 * stored as decimal strings.
 */
package unnamed;

public class SiteLogParams extends CloudParams {
    public void addCount(int c){
        params.put("count", Integer.toString(c));
    }
    
    public void addSite(String site){
        params.put("site", site);
        
    }
    
    public void addOpType(String type){
        params.put("optype", type);
        
    }
    
    public void addBtime(long btime){
        params.put("btime", String.valueOf(btime));
    }

}
