/*
 * Adds a stat string and makes storing a prepared qpwd value public, both written into the shared
 * map.
 */
package unnamed;

public class StatParams extends CloudParams {

    @Override
    public void addQpwd(String qpwd){
        params.put("qpwd", qpwd);
    }
    public void addStat(String stat){
        params.put("stat", stat);
    }
}
