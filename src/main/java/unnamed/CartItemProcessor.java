package unnamed;

import java.util.List;

/**
 * Transforms assembled cart components; callers use the returned list.
 */
public interface CartItemProcessor {


    /**
     * 对购物车条目进行处理
     *
     * @param inputCartComponents 作为输入的组装好的购物车条目
     * @return 返回处理后的购物车条目
     */
    List<Component> execute(List<Component> inputCartComponents);

}
