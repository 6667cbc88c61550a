package unnamed;

/**
 * 订阅者。接收消息中心的消息，并处理 该接口里有个 id 它用于描述订阅者的身份。
 * 
 */
public interface MsgObserver {

    /**
     * 获取订阅号
     * 
     *
     * @return 订阅id
     */
    public int getId();

    /**
     * 更新数据。
     * 
     *
     * @param what
     */
    public void update(MsgSubject subject, Msg what);
}
