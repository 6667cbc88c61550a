/*
 * Plain mutable message record: type picks the observer that MsgCenter routes it to, what selects
 * the action inside that observer's processor, bizId ties it to one session, and obj carries the
 * payload.
 */
package unnamed;

/**
 * 消息。 描述一条具体的消息。
 * <p>
 * mExtra :
 * 随着需求的增加。 消息里可能会 多出更多的内容。优先级／简易延迟／等等。
 * 优先级看起来更像是一个消息分发器所要完成的事。这里只是占个坑。
 * 
 */
public class Msg {
    public Object obj; // 消息中包含的内容
    public int type;   // 消息类型
    public int what; //对类型进行细分
    public MsgExtra extra;
    public MsgCallback callback;
    /**
     * -1 means no delay; HandlerObserver passes it to Handler.postDelayed, which treats negative
     * values as zero.
     */
    public long delay = -1; // sub thread should set
    public int priority = -1;
    public int bizId; // current session
    
    public Msg() {
    }
    
    public Msg(int bizId, int type, int what, Object obj) {
        this.bizId = bizId;
        this.type = type;
        this.what = what;
        this.obj = obj;
    }

    public Msg(int bizId, int type, int what, Object obj, int delay) {
        this.bizId = bizId;
        this.type = type;
        this.what = what;
        this.obj = obj;
        this.delay = delay;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("bizId = ").append(bizId)
                .append(";mType = ").append(type)
                .append(";mWhat = ").append(what)
                .append(";mDelay = ").append(delay)
                .append(";mObj = ").append(obj);
        return buffer.toString();
    }
}
