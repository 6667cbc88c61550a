/*
 * Observable that makes setChanged public so that NotificationCenterImpl can mark a change before
 * notifying.
 */
package unnamed;

import java.util.Observable;

public class TopicObservable extends Observable {
    @Override
    public void setChanged() {
        super.setChanged();
    }
}
