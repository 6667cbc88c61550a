/*
 * Stand-in for the maker's item-detail SDK, written for this app: the base of the app's detail
 * model: the loaded data, its SKU choice, and the control and buy action of the current choice.
 */
package unnamed;

import java.util.Map;

public class BaseDetailModel {

    protected DetailData detailData;
    private final SkuModel skuModel;

    public BaseDetailModel(DetailData detailData, Map<String, String> skuSelectedMap) {
        this.detailData = detailData;
        this.skuModel = new SkuModel(detailData.skuModel, skuSelectedMap);
    }

    public SkuModel getSkuModel() {
        return skuModel;
    }

    /** The item's control; price and stock are the chosen SKU's once one is chosen. */
    public ControlInfo getControl() {
        ControlInfo unit = detailData.itemControl != null ? detailData.itemControl.unitControl : null;
        ControlInfo control = new ControlInfo();
        if (unit != null) {
            control.buyText = unit.buyText;
            control.cartText = unit.cartText;
            control.price = unit.price;
            control.quantity = unit.quantity;
            control.limitCount = unit.limitCount;
        }
        ControlInfo sku = skuModel.getSkuControl(skuModel.selectedSku);
        if (sku != null) {
            control.price = sku.price;
            control.quantity = sku.quantity;
        }
        return control;
    }

    /** Buy and cart need a chosen SKU when the item has SKUs, and stock. */
    public BuyAction getBuyAction() {
        DetailNodes.TradeNodes.UnitControl unit = detailData.itemControl != null ? detailData.itemControl.unitControl : null;
        ControlInfo control = getControl();
        boolean ready = control.quantity > 0 && (!DetailUtils.isSkuItem(detailData) || skuModel.isSkuSelected());
        return new BuyAction(detailData.itemInfoModel.itemId, skuModel.selectedSku, control,
                ready && unit != null && unit.buySupport, ready && unit != null && unit.cartSupport);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{item=" + (detailData.itemInfoModel != null ? detailData.itemInfoModel.itemId : null)
                + ", sku=" + skuModel.selectedSku + "}";
    }
}
