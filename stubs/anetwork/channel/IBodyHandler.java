/*
 * Stand-in for the ANet network SDK's anetwork.channel.IBodyHandler: the source of a request body,
 * read in chunks until it reports itself completed.
 */
package anetwork.channel;

public interface IBodyHandler {

    boolean isCompleted();

    /** Fills buffer with the next chunk and returns its length. */
    int read(byte[] buffer);
}
