/*
 * Holds an HTTP status code and the "success" or "fail" message that HttpHelper.toResult sets.
 */
package unnamed;

public class ApiResult {
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}
}
