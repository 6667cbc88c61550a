/*
 * Exposes a public way to store an already-built qpwd value under the "qpwd" key.
 */
package unnamed;

public class QpwdParams extends CloudParams {
	@Override
	public void addQpwd(String qpwd) {
		params.put("qpwd", qpwd);
	}
}
