/*
 * Pairs an ImageHandler with an integer priority for scheduling.
 */
package unnamed;

public class ImageRequest {
    public ImageHandler handler;

    public int priority;
}
