/*
 * Data holder for an auth record whose fields are all marked @Expose, so a Gson set up as in
 * JsonConfig reads and writes them.
 */
package unnamed;

import com.google.gson.annotations.Expose;

import java.util.List;

public class AuthInfo {
	@Expose
	public String id;
	
	@Expose
	public List<String> tags;
	
	@Expose
	public List<String> items;
	
	@Expose
	public String title;
	
	@Expose
	public String description;
}
