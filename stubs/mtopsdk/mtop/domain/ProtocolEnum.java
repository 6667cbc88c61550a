/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.domain.ProtocolEnum: plain or secure HTTP for a call.
 */
package mtopsdk.mtop.domain;

public enum ProtocolEnum {
    HTTP,
    HTTPSECURE
}
