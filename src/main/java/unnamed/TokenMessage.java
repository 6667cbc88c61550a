package unnamed;

public class TokenMessage {
	@Expose
	public String token;
}
