/*
 * Stand-in for the Android data binding runtime library (android.databinding, not served by a
 * registry), written for this app: an observable int; set tells the watchers when it changes.
 */
package android.databinding;

public class ObservableInt extends BaseObservable {

    private int value;

    public int get() {
        return value;
    }

    public void set(int value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
