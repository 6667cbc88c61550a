package unnamed;

/**
 * Decides whether an expected value agrees with a parameter taken from the request.
 */
public interface ParamMatcher {
	/**
	 * @return If this matcher match.
	 */
	public boolean matches(Object expected, ParamResolver request);
}
