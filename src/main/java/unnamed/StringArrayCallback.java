/*
 * Callback that receives a result as a string array in a single call.
 */
package unnamed;

public interface StringArrayCallback {
    void onResult(String[] strArr);
}
