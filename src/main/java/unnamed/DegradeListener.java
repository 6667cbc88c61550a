/*
 * Extends the network listener with a degrade hook returning a boolean.
 */
package unnamed;

public interface DegradeListener extends NetworkListener {
    public boolean onDegrade();
}
