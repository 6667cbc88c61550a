/* Stand-in for the maker's order SDK (trade component engine), written for this app: a component
 * of the order form; setting a field records the change and hands it to the page through the
 * engine (ComponentManager), which undoes it when the server refuses it. */
package unnamed;

import com.alibaba.fastjson.JSONObject;

public class ComponentBase extends TMComponent {

    /** BIZ for a server component, SYNTHETIC for one the page joins from several. */
    public ComponentKind type = ComponentKind.BIZ;
    public JSONObject extraData = new JSONObject();

    public ComponentBase() {
        this(new JSONObject());
    }

    public ComponentBase(JSONObject json) {
        super(json);
    }

    @Override
    public ComponentType getType() {
        return type == ComponentKind.SYNTHETIC ? ComponentType.SYNTHETIC : super.getType();
    }

    /** A missing "editable" counts as editable. */
    public boolean isEditable() {
        Boolean editable = data.getBoolean("editable");
        return editable == null || editable;
    }

    /** The value the page shows for the component (set by setQuark, else the "quark" field). */
    public String getQuark() {
        String quark = extraData.getString("quark");
        return quark != null ? quark : data.getString("quark");
    }

    public void setQuark(String quark) {
        extraData.put("quark", quark);
    }

    /** Why the form may not be submitted as this component stands; null when it may. */
    protected String getValidateContent() {
        return null;
    }

    /** The component as it goes into the submitted form. */
    public JSONObject convertToFinalSubmitData() {
        return data;
    }

    /**
     * Puts the field's new value, tells the engine to put the old one back should the server
     * refuse the change, and hands the change on (trace and linkage).
     */
    protected void change(final String key, final Object old, Object value) {
        ComponentManager.getInstance().getContext().setRollbackProtocol(new Rollback() {
            @Override
            public void rollback() {
                data.put(key, old);
            }
        });
        data.put(key, value);
        postSetNotification();
        notifyLinkageDelegate();
    }

    /** Records the change for the next adjust request. */
    public void postSetNotification() {
        ComponentManager.getInstance().addToTrace(this);
    }

    /** Hands the change to the page (the linkage delegate). */
    public void notifyLinkageDelegate() {
        ComponentManager.getInstance().notifyLinkage(this);
    }
}
