/*
 * Publish and subscribe keyed by topic string: observers register for a topic and receive the
 * objects posted to it.
 */
package unnamed;

import java.util.Observer;

public interface NotificationCenter {
    void addObserver(String topic, Observer observer);

    void removeObserver(String topic, Observer observer);

    void postNotification(String topic, Object object);

    void removeTopic(String topic);
}
