/*
 * Enumerates list view kinds, maps a component to one, and uses the constant's ordinal as the int
 * view type. BIZ components reach a known kind only through the invalid-bundle rule, SYNTHETIC
 * cells map through their cell type, and everything else is UNKNOWN. size returns seven, so
 * ordinals run from 0 to 6.
 */
package unnamed;

/**视图类型
 */
public enum ViewType {
    /**
     * Declaration order fixes the ordinals handed out as int view types, so reordering the
     * constants changes those numbers.
     */
    SHOP,
    ITEM,
    BUNDLE,
    BUNDLE_DIVIDER,
    LINE_DIVIDER,
    INVALID,
    UNKNOWN;

    public static int size() {
        return ViewType.values().length;
    }

    public static int getViewType(Component component) {
        int viewType;
        if (component == null) {
            viewType = ViewType.UNKNOWN.ordinal();
        } else {
            switch (component.getType()) {
                case BIZ:
                    ComponentTag bizTag = ComponentTag.getComponentTagByDesc(component.getTag());
                    switch (bizTag) {
                        case BUNDLE:
                            BundleComponent bundle = (BundleComponent)component;
                            // A BIZ bundle counts as INVALID only when it is not valid and has at
                            // least one invalid entry; any other BIZ component is UNKNOWN.
                            if(!bundle.isValid() && bundle.getInvalidCount() > 0){
                                viewType = ViewType.INVALID.ordinal();
                            }else{
                                viewType = ViewType.UNKNOWN.ordinal();
                            }
                            break;

                        default:
                            viewType = ViewType.UNKNOWN.ordinal();
                            break;
                    }
                    break;

                case SYNTHETIC:
                    // SYNTHETIC components are cast to CartCell; cell types without a case here,
                    // such as UNKOWN_CELL, fall to UNKNOWN.
                    CartCell.CellType viewTag = ((CartCell) component).getSyntheticType();
                    switch (viewTag) {
                        case SHOP_CELL:
                            viewType = ViewType.SHOP.ordinal();
                            break;
                        case ITEM_CELL:
                            viewType = ViewType.ITEM.ordinal();
                            break;
                        case BUNDLE_CELL:
                            viewType = ViewType.BUNDLE.ordinal();
                            break;
                        case BUNDLE_DIVIDER_CELL:
                            viewType = ViewType.BUNDLE_DIVIDER.ordinal();
                            break;
                        case LINE_DIVIDER_CELL:
                            viewType = ViewType.LINE_DIVIDER.ordinal();
                            break;
                        default:
                            viewType = ViewType.UNKNOWN.ordinal();
                            break;
                    }
                    break;

                default:
                    viewType = ViewType.UNKNOWN.ordinal();
                    break;
            }
        }
        return viewType;
    }

    public static ViewType getEnumViewType(Component component){
        // Reverses getViewType by indexing values() with the ordinal, so the enum and int forms
        // always agree.
        return	ViewType.values()[getViewType(component)];
    }

}
