/*
 * Base for chained component filters: accept defers to the wrapped filter, and every component is
 * accepted when no filter was given.
 */
package unnamed;

/**委托过滤器
 */
public class DelegatingFilter implements ComponentFilter {
    private ComponentFilter delegate;

    public DelegatingFilter(ComponentFilter fileter) {
        this.delegate = fileter;
    }

    @Override
    public boolean accept(Component order) {
        return this.delegate != null ? delegate.accept(order) : true;
    }
}
