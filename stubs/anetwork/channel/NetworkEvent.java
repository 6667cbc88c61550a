/*
 * Stand-in for the ANet network SDK's events under their own name: the ones the app imports as
 * unnamed.NetworkEvent, and ProgressEvent, one chunk of the body (a DataReceivedEvent).
 */
package anetwork.channel;

public class NetworkEvent extends unnamed.NetworkEvent {

    public static class ProgressEvent extends DataReceivedEvent {
        public ProgressEvent(byte[] bytedata) {
            super(bytedata);
        }
    }
}
