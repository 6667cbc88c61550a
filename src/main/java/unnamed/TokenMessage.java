/*
 * Gson holder for a single token string, which is included because it is marked @Expose.
 */
package unnamed;

import com.google.gson.annotations.Expose;

public class TokenMessage {
	@Expose
	public String token;
}
