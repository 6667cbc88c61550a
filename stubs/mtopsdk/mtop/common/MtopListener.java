/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.common.MtopListener: the marker of every listener that
 * can be registered for an MTOP call's results.
 */
package mtopsdk.mtop.common;

public interface MtopListener {
}
