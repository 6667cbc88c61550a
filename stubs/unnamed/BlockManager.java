/*
 * Stand-in for the maker's mini-pay SDK, written for this app: builds a form page's widgets from
 * its "blocks": each block is a container (a plain "block" when its type is no container) whose
 * "value" array holds its widgets, containers again or leaves. Every widget reports its actions to
 * the page (its ParamMatcher); named ones are found by name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BlockManager {

    public final Map<String, Widget> widgets = new LinkedHashMap<String, Widget>();
    private final List<Widget> leaves = new ArrayList<Widget>();
    private final List<Widget> all = new ArrayList<Widget>();

    public List parseBlocks(AbstractFormPage page, JsonArray blocks) {
        widgets.clear();
        leaves.clear();
        all.clear();
        List<Container> containers = new ArrayList<Container>();
        for (int i = 0; blocks != null && i < blocks.length(); i++) {
            JsonObj json = blocks.getJsonObj(i);
            Widget widget = create(page, json);
            Container block;
            if (widget instanceof Container) {
                block = (Container) widget;
            } else {
                block = new ComponentBase2();
                block.setEventHandler(page);
                add(block, widget);
            }
            containers.add(block);
        }
        return containers;
    }

    private Widget create(AbstractFormPage page, JsonObj json) {
        Widget widget = ViewFactory.create(json);
        if (widget == null) {
            return null;
        }
        widget.parseAttributes(json);
        widget.setEventHandler(page);
        all.add(widget);
        if (widget.getName() != null) {
            widgets.put(widget.getName(), widget);
        }
        if (widget instanceof Container) {
            JsonArray children = json.getArray("value");
            for (int i = 0; children != null && i < children.length(); i++) {
                add((Container) widget, create(page, children.getJsonObj(i)));
            }
        } else {
            leaves.add(widget);
        }
        return widget;
    }

    private static void add(Container container, Widget child) {
        if (child != null) {
            if (child instanceof ViewBase) {
                ((ViewBase) child).setContainer(container);
            }
            container.addChild(child);
        }
    }

    /** The page's widgets that are no containers, in the form's order. */
    public List<Widget> getWidgets() {
        return leaves;
    }

    /** Every widget of the page, containers too. */
    public List<Widget> getAllWidgets() {
        return all;
    }

    /** The widget that has the focus, else the first that takes text. */
    public ViewBase getFocusedWidget() {
        ViewBase first = null;
        for (Widget widget : leaves) {
            if (widget instanceof ViewBase) {
                ViewBase view = (ViewBase) widget;
                if (view.isFocused()) {
                    return view;
                }
                if (first == null && view.getEditText() != null) {
                    first = view;
                }
            }
        }
        return first;
    }
}
