/* Stand-in for the maker's cart SDK (trade component engine), written for this app: the base of the cells the app
 * joins from several components (shop, item, bundle rows); a bundle cell's parts sit here. */
package unnamed;

public abstract class CartComponent extends CartCell {

    public ComponentKind kind = ComponentKind.BIZ;
    public CoudanComponent priceComponent;
    public BundleItemComponent titleComponent;
    public BundleInfoComponent infoComponent;
    public BundleSkuComponent actionComponent;
}
