/*
 * Passes a component only when the wrapped filter accepts it and ViewType maps it to something
 * other than UNKNOWN.
 */
package unnamed;

/**视图类型过滤器
 */
public class ViewTypeFilter extends DelegatingFilter implements ComponentFilter {

    public ViewTypeFilter(final ComponentFilter fileter) {
        super(fileter);
    }

    @Override
    public boolean accept(final Component order) {
        return super.accept(order) && isView(order);
    }

    public boolean isView(final Component order) {
        return ViewType.getEnumViewType(order) != ViewType.UNKNOWN;
    }
}
