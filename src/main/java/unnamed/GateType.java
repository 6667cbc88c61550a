package unnamed;

/**
 * The gateway a net-bus request goes through.
 */
public enum GateType {
    DEFAULT, MTOP, CORENET
}
