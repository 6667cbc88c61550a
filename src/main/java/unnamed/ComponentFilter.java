package unnamed;

/**
 * 组件过滤器
 */
public interface ComponentFilter {
	/**
	 * 过滤器接口<br/>
	 */
	public boolean accept(final Component result);
}
