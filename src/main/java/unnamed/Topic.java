/*
 * Makes Observable.setChanged public, so notifiers can flag a change first.
 */
package unnamed;

import java.util.Observable;

public class Topic extends Observable {

    @Override
    public void setChanged() {
        super.setChanged();
    }
}
