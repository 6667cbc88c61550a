/*
 * Stand-in for the maker's mini-pay SDK, written for this app: how a pay is carried out, in the
 * SDK's own mini window (Mini) or by the pay app's service (Msp).
 */
package unnamed;

public enum PayMode {
    Mini, Msp
}
