/*
 * Lazily created singleton that routes notifications to observers grouped by topic name. Each name
 * maps to a Topic that is created on the first subscription and dropped when its last observer
 * leaves. Posting marks the topic changed before notifying, because Observable skips notification
 * otherwise. Every method that touches the map is synchronized on the instance, so observers run
 * while that lock is held.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

/**
 * 按主题管理观察者的消息订阅中心
 */
public class TopicNotificationCenter implements NotificationCenter {

    /**
     * Marked volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private volatile static NotificationCenter instance = null;
    private Map<String, Topic> topics = new HashMap<>();

    private TopicNotificationCenter() {
    }

    public static NotificationCenter getInstance() {
        //double lock
        if (instance == null) {
            synchronized (TopicNotificationCenter.class) {
                if (instance == null)
                    instance = new TopicNotificationCenter();
            }
        }
        return instance;
    }


    @Override
    public synchronized void addObserver(String name, Observer observer) {
        Topic topic = topics.get(name);
        if (topic == null) {
            topic = new Topic();
            topics.put(name, topic);
        }
        topic.addObserver(observer);
    }

    @Override
    public synchronized void removeObserver(String name, Observer observer) {
        Topic topic = topics.get(name);
        if (topic != null) {
            topic.deleteObserver(observer);
            if (topic.countObservers() == 0) {
                topics.remove(name);
            }
        }
    }

    @Override
    public synchronized void postNotification(String name, Object object) {
        Topic topic = topics.get(name);
        // A post to a name with no subscribers does nothing.
        if (topic != null) {
            topic.setChanged();
            topic.notifyObservers(object);
        }
    }

    @Override
    public synchronized void removeTopic(String name) {
        topics.remove(name);
        if (topics.isEmpty()) {
            topics = new HashMap<>();
        }
    }
}
