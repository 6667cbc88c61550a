/*
 * Interface for a reader that is polled with isCompleted and fed a byte buffer through read.
 */
package unnamed;

public interface StreamReader
{
    public boolean isCompleted();
    
    public int read(byte[] buffer);
}
