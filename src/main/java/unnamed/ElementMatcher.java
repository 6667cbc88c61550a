package unnamed;

/**
 * Decides whether a page callback element fits the given request.
 */
public interface ElementMatcher {

	/**
	 * @param element to be matched
	 * @return If this matcher matched.
	 */
	public boolean matches(PageCallback element, ParamResolver request);

}
