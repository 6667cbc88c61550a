package unnamed;

/**
 * 发布号。发布消息。Msg每条消息要有自己的 type(哪个业务的消息) 、 delay （延迟处理的消息） 、priority
 * （消息的优先级）
 * 
 */
public interface MsgSubject {

    /**
     * 注册订阅号。
     * 
     *
     * @param o
     */
    public void registerObserver(MsgObserver o);

    /**
     * 通知订阅者。
     * 
     *
     * @param what
     */
    public void notifyObservers(Msg what);

    /**
     * 忽略订阅者。
     * 
     *
     * @param o
     */
    public void unregisterObserver(MsgObserver o);
}
