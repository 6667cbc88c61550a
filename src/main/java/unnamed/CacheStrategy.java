package unnamed;

/**
 * 图片Cache的缓存策略类
 * 
 * 
 */
public interface CacheStrategy {

    /**
     * Cache信息获取
     * 
     * 
     */
    public static class CacheLocation {
        /**
         * Cache Path
         */
        public String cachePath;

        /**
         * Cache Offset
         */
        public int offset;
    }

    /**
     * 根据资源URL生成Cache文件名
     * 
     * @param url
     *            资源URL
     * @return Cache文件名
     */
    public String onURLtoCacheFileName(String url);

    /**
     * 给定一个URL地址，返回要下载的URL地址
     * 
     * @param src
     *            输入的URL
     * @return 返回一个新的URL路径
     */
    public String decideUrl(String src);

    /**
     * 返回Cache存储的文件
     * 
     * @param src
     *            文件名字
     * @param cache
     *            需要遍历的文件列表
     */
    public String decideStoragePath(String src, String[] cache);

    /**
     * 返回URL对应的Cache位置信息
     * 
     * @param src
     *            资源URL
     */
    public CacheLocation toCacheIndex(String src);

    /**
     * 返回Base URL
     * 
     * @param src
     *            文件名字
     */
    public String getBaseUrl(String src);

    /**
     * 给定一个Cache文件位置信息和catalog数组 返回命中的位置信息
     * 
     * @param path
     *            文件索引
     * @param bid
     *            Code Index
     * @param catalog
     */
    public CacheLocation hitCache(String path, int bid, int[] catalog);



}
