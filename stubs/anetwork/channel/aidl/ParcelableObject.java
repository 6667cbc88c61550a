/*
 * Stand-in for the ANet network SDK's anetwork.channel.aidl.ParcelableObject: the caller's context
 * object as the network service hands it back with each callback. The network stand-ins keep the
 * caller's context on the caller's side (NetworkProxy), so they hand back none.
 */
package anetwork.channel.aidl;

public class ParcelableObject {
}
