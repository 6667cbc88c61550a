/*
 * Receives a drawable id, a message and a result code.
 */
package unnamed;

public interface ImageFeeder {
    void feedImage(final int drawableId, final String msg, final int resultCode);
}
