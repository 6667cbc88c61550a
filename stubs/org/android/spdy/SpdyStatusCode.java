/*
 * Stand-in for the SPDY library's stream close statuses.
 */
package org.android.spdy;

public enum SpdyStatusCode {
    SPDY_OK,
    SPDY_STREAM_REQUESTCANCELLED,
    SPDY_CANCEL,
    SPDY_FLOW_CONTROL_ERROR,
    SPDY_FRAME_TOO_LARGE,
    SPDY_INTERNAL_ERROR,
    SPDY_INVALID_STREAM,
    SPDY_REFUSED_STREAM,
    SPDY_STREAM_ALREADY_CLOSED,
    SPDY_STREAM_IN_USE,
    SPDY_STREAM_TIMEOUT
}
