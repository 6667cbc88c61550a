/*
 * Stand-in for the ANet network SDK's anetwork.channel.IBodyHandler: the source of a request body,
 * read in chunks until it reports itself completed. It is the interface the app imports as
 * unnamed.StreamReader.
 */
package anetwork.channel;

import unnamed.StreamReader;

public interface IBodyHandler extends StreamReader {
}
