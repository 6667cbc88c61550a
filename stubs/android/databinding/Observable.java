/*
 * Stand-in for the Android data binding runtime library (android.databinding, not served by a
 * registry), written for this app: an object whose properties can be watched. Property id 0 means
 * "all properties"; other ids are the layout's BR ids.
 */
package android.databinding;

public interface Observable {

    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
