/*
 * A BitmapProcessor that can also be given an UpdateCallback.
 */
package unnamed;

public interface ConfigurableBitmapProcessor extends BitmapProcessor {
    void setCallback(UpdateCallback cb);
}
