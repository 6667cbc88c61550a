/*
 * Stand-in for the MTOP SDK's interface mtopsdk.mtop.protocol.ParamReader: one protocol parameter
 * of an MTOP request, its name and its current value.
 */
package mtopsdk.mtop.protocol;

public interface ParamReader {
    String getKey();

    String getValue();
}
