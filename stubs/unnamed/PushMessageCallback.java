/*
 * Stand-in for the maker's IM SDK, written for this app: the receiver of pushed messages, by conversation.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface PushMessageCallback {
    void onInputStatus(byte type, String nick);
    boolean onPushMessage(String nick, List<MsgItem> messages, boolean isSend);
    boolean onPushMessages(Map<String, List<MsgItem>> messages, boolean isSend);
    void onReadTime(String conversationId, int time);
    void onReadTimes(List<Object> readTimes, boolean flag);
}
