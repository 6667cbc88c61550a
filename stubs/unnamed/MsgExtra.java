/*
 * Stand-in for the maker's mini-pay SDK, written for this app: the type of a message's reserved
 * extra part (Msg.extra), which no code of the SDK fills.
 */
package unnamed;

public class MsgExtra {
}
