package unnamed;

/**
 * Kind of list load; UNKOWN is spelled as it stands and used by name.
 */
public enum LoadType {

    //未知类型
    UNKOWN,
    //加载更多
    REQUEST,

    //刷新
    REFRESH
}
