/*
 * Process-wide singleton that keeps one TopicObservable per topic. Each one is created on the
 * first subscribe and dropped when its last observer leaves or the topic is removed. Every method
 * locks the instance, so observers are notified on the posting thread while the lock is held.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

public class NotificationCenterImpl implements NotificationCenter {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NotificationCenter instance = null;
    private Map<String, TopicObservable> topics = new HashMap<>();

    private NotificationCenterImpl() {
    }

    public static NotificationCenter getInstance() {
        if (null == instance) {
            synchronized (NotificationCenterImpl.class) {
                if (null == instance) {
                    instance = new NotificationCenterImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized void addObserver(String topic, Observer observer) {
        TopicObservable topicObservable = topics.get(topic);
        if (null == topicObservable) {
            topicObservable = new TopicObservable();
            topics.put(topic, topicObservable);
        }
        topicObservable.addObserver(observer);
    }

    @Override
    public synchronized void removeObserver(String topic, Observer observer) {
        TopicObservable topicObservable = topics.get(topic);
        if (null != topicObservable) {
            topicObservable.deleteObserver(observer);
            if (topicObservable.countObservers() == 0) {
                topics.remove(topic);
            }
        }
    }

    @Override
    public synchronized void postNotification(String topic, Object object) {
        TopicObservable observable = topics.get(topic);
        if (null != observable) {
            // Observable sends nothing unless setChanged is called before each notify; posting to
            // an unknown topic does nothing.
            observable.setChanged();
            observable.notifyObservers(object);
        }
    }

    @Override
    public synchronized void removeTopic(String topic) {
        topics.remove(topic);
        if (topics.isEmpty()) {
            topics = new HashMap<>();
        }
    }
}
