/*
 * Image container contract combining Handler.Callback and ImageFeeder: it yields queued requests
 * through scheduleNext, keeps a loading count, and reports its group and cache policy.
 */
package unnamed;

import android.os.Handler;

public interface LoadingTarget extends Handler.Callback, ImageFeeder {


    /**
     * 返回请求队列中的下一个请求
     */
    ImageRequest scheduleNext();

    /**
     * 目前容器装载的图片数量统计
     */
    void addLoadingCount();

    /**
     * 与addLoadingCount()对应
     */
    void subLoadingCount();

    /**
     * 获取Target Group名字
     */
    String getGroupName();


    /**
     * 获取容器下图片数量
     */
    int getLoadingCount();

    /**
     * 获取缓存加载策略
     */
    int getCachePolicy();

    void doSendMsg(int drawableId, String msg, int error);

}
