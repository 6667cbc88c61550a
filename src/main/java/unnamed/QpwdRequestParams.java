/*
 * Same as QpwdParams: stores a prepared qpwd value as given under "qpwd".
 */
package unnamed;

public class QpwdRequestParams extends CloudParams {
	@Override
	public void addQpwd(String qpwd) {
	    params.put("qpwd", qpwd);
	}
	
}
