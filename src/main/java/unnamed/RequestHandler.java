package unnamed;

import java.io.IOException;
import java.util.List;

public interface RequestHandler {
	/**
	 * In MessageHandler the last argument receives the message id, or 0.
	 */
	public Object send(byte[] parentString, String searchString, String str,
			List httpClient, int time) throws IOException;
}
