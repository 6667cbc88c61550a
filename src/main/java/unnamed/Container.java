/*
 * Abstract widget that holds child widgets and reports their value, items, container name and key.
 */
package unnamed;

import java.util.List;

public abstract class Container extends Widget {

	public abstract List getChildren();
	public abstract void addChild(Widget v);
	public abstract Object getValue();
	public abstract String getContainerName();
	public abstract List getItems();
	public abstract String getKey();
}
