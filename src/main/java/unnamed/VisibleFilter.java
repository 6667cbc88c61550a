/*
 * Passes a component only when the wrapped filter accepts it and its status is not HIDDE.
 */
package unnamed;

/***
 * 可见过滤器
 * 返回 未隐藏的组件对象
 *
 */
public class VisibleFilter extends DelegatingFilter implements ComponentFilter {

	public VisibleFilter(ComponentFilter fileter) {
		super(fileter);
	}

	@Override
	public boolean accept(final Component result) {
		return super.accept(result) && !isHidden(result);
	}

	/**
	 * 判断是否隐藏
	 */
	public boolean isHidden(final Component result) {
		return result.getStatus() == ComponentStatus2.HIDDE;
	}
}
