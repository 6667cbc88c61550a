package unnamed;

/**
 * 监听器，网络提供json数据
 */

public interface MtopRawListener extends RequestListener {
}
