/*
 * Maps an order component to the view type used for building and recycling its row. Plain
 * component types map by their own name. BIZ components map by the name of the tag found from
 * their tag string, and synthetic components map by their synthetic type. Any name without a
 * matching constant, and any other case, gives UNKNOWN.
 */
package com.tmall.mobile.pad.ui.order.views;

import com.tmall.mobile.pad.ui.order.co.SyntheticComponent;
import com.tmall.mobile.pad.utils.TMLog;

import unnamed.TMComponent;
import unnamed.ComponentTag;
import unnamed.ComponentType;

public enum TMOrderViewType {

    CASCADE,

    DATEPICKER,

    INPUT,

    LABEL,

    MULTISELECT,

    SELECT,

    TABLE,

    TOGGLE,

    TIPS,

    ADDRESS,

    DELIVERY_METHOD,

    ITEM,

    INVALID_GROUP,

    ORDER,

    ORDER_PAY,

    TERMS,

    ACTIVITY,

    INSTALLMENT,

    SERVICE_ADDRESS,

    DIVIDER,

    UNKNOWN;

    private static final String TAG = TMLog.makeLogTag(TMOrderViewType.class);

    /**
     * Each branch uses valueOf on a name, so a constant here must be spelled exactly as the source
     * enum value for the mapping to work. A failed lookup is logged and leaves UNKNOWN.
     */
    public static TMOrderViewType getOrderViewType(TMComponent component) {
        ComponentType type = component.getType();

        // The tag is looked up for every component but is read only in the BIZ branch.
        ComponentTag tag = ComponentTag.getComponentTagByDesc(component.getTag());

        TMOrderViewType viewType = UNKNOWN;
        switch (type) {
            case CASCADE:
            case DATEPICKER:
            case INPUT:
            case LABEL:
            case MULTISELECT:
            case SELECT:
            case TABLE:
            case TIPS:
            case TOGGLE:
                try {
                    // For example, ComponentType.INPUT gives INPUT. All listed types have a
                    // constant of the same name here, so the catch only matters if one is renamed.
                    viewType = TMOrderViewType.valueOf(type.name());
                } catch (IllegalArgumentException exception) {
                    TMLog.LOGD(TAG, exception.getMessage());
                }

                break;
            case BIZ:
                try {
                    // For example, a tag whose name is ADDRESS gives ADDRESS. Tags with no
                    // matching constant are logged and stay UNKNOWN.
                    viewType = TMOrderViewType.valueOf(tag.name());
                } catch (IllegalArgumentException exception) {
                    TMLog.LOGD(TAG, exception.getMessage());
                }

                break;
            case SYNTHETIC:
                // A SYNTHETIC component that is not a SyntheticComponent, or whose valid() is
                // false, stays UNKNOWN without any log.
                if (component instanceof SyntheticComponent && ((SyntheticComponent) component).valid()) {
                    try {
                        viewType = TMOrderViewType.valueOf(((SyntheticComponent) component).getSyntheticType().name());
                    } catch (IllegalArgumentException exception) {
                        TMLog.LOGD(TAG, exception.getMessage());
                    }
                }

                break;
            default:
                break;
        }

        return viewType;
    }

    /**
     * Returns the constant's position as an integer from 0 (CASCADE) to 20 (UNKNOWN), for example
     * 2 for INPUT. Reordering or inserting constants changes these numbers for every type after
     * the change.
     */
    public static int getViewType(TMComponent component) {
        TMOrderViewType t = getOrderViewType(component);
        return t.ordinal();
    }


}
