/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.unit.ApiUnit: the gateway's list of APIs served per
 * user unit (data centre), and the list's version.
 */
package mtopsdk.mtop.unit;

import java.util.ArrayList;
import java.util.List;

public class ApiUnit {
    public List<ApiInfo> apilist = new ArrayList<ApiInfo>();
    public String version;
}
