/*
 * Stand-in for the Android data binding runtime library (android.databinding, not served by a
 * registry), written for this app: an observable boolean; set tells the watchers when it changes.
 */
package android.databinding;

public class ObservableBoolean extends BaseObservable {

    private boolean value;

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
