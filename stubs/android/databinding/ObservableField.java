/*
 * Stand-in for the Android data binding runtime library (android.databinding, not served by a
 * registry), written for this app: one observable value; set tells the watchers when it changes.
 */
package android.databinding;

public class ObservableField<T> extends BaseObservable {

    private T value;

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
