/*
 * Hands out cart cells for components from one shared factory and reuses a cell while it is still
 * reachable. makeWhenNeeded looks in a weak cache keyed by the component's hash code. A live
 * cached cell has its component references cleared before it is returned; otherwise a new cell is
 * built from the component's tag.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * CartCell工厂,<br/>
 * 使用 WeakReference 管理与根据 hashcode 识别<br/>
 */
public class CellFactory {
    /**
     * Weak values let unused cells be garbage collected; an entry whose cell was collected stays
     * here until a put for the same hash code replaces it.
     */
    private Map<Integer, WeakReference<CartCell>> cache = new HashMap<Integer, WeakReference<CartCell>>();
    private static class Holder {
        /**
         * Created the first time getInstance touches Holder.
         */
        private static CellFactory INSTANCE = new CellFactory();
    }

    private CellFactory() {
    }

    /**获取单例实例对象
     */
    public static CellFactory getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 依当前的 order 参数,返回相对应的容器类<br/><br/>
     * 若 Cell 有缓存,则返回缓存,并释放当前容器类中的 component 引用<br/>
     */
    public CartCell makeWhenNeeded(Component cmp) {
        CartCell cellObj = null;
        if (cache.containsKey(cmp.hashCode())) {
            cellObj = cache.get(cmp.hashCode()).get();
            if (cellObj != null) {
                cellObj.freeComponent();
                return cellObj;
            }
        }
        switch (ComponentTag.getComponentTagByDesc(cmp.getTag())) {
            case ITEM:
                cellObj = new ItemCell();
                break;

            case SHOP:
                cellObj = new ShopCell();
                break;

            case BUNDLE_QUANTITY:
            case BUNDLE_WEIGHT:
            case BUNDLE_PAY:
                cellObj = new BundleCell();
                break;

            default:

                break;
        }

        // Only cells built from a matched tag are cached, so UnknownCell is created anew on every
        // call.
        if (cellObj != null) {
            cache.put(cmp.hashCode(), new WeakReference<CartCell>(cellObj));
        } else {
            // 无匹配 孤儿 cell
            cellObj = new UnknownCell(this);
        }

        return cellObj;
    }


}
