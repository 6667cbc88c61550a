/*
 * Placeholder frame whose every override returns null, 0 or false; UiMessageHandler shows it first
 * on a newly registered window.
 */
package unnamed;

public class EmptyFrame extends PayResultBase {
	@Override
	public JsonObj getResultData() {
		return null;
	}

	@Override
	public int getWindowType() {
		return 0;
	}

	@Override
	public String getUrl() {
		return null;
	}

	@Override
	public boolean isDisplayed() {
		return false;
	}

}
