/*
 * Stand-in for the MTOP SDK's mtopsdk.mtop.domain.MethodEnum: the HTTP method asked for a call.
 */
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET,
    POST
}
