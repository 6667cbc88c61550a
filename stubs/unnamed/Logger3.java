/*
 * Stand-in for the maker's IM SDK logger, written for this app: the channel's logger (LogUtil2)
 * under the name other callers use; writes to the Android log.
 */
package unnamed;

public class Logger3 extends LogUtil2 {
}
