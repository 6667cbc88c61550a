/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the processor of the request
 * handler's messages (types 11 and 13), which MsgCenter gives a dispatcher of its own.
 */
package unnamed;

public interface MsgHandler extends MsgProcessor {
}
