/*
 * Stand-in for the maker's item-detail SDK, written for this app: questions asked of the item
 * model.
 */
package unnamed;

public final class DetailUtils {

    private DetailUtils() {
    }

    public static String getMainPic(DetailData data) {
        return data.itemInfoModel.picsPath != null && !data.itemInfoModel.picsPath.isEmpty()
                ? data.itemInfoModel.picsPath.get(0) : null;
    }

    public static boolean hasFeatureType(DetailData data, String type) {
        return data.types != null && data.types.contains(type);
    }

    public static boolean hasService(DetailData data) {
        return data.serviceInfo != null
                && (data.serviceInfo.serviceUnit != null || data.serviceInfo.skuServiceUnit != null);
    }

    public static boolean isSkuItem(DetailData data) {
        return data.skuModel != null && data.skuModel.skuProps != null && !data.skuModel.skuProps.isEmpty();
    }
}
