package unnamed;

/**
 * Interface with no members; BaseRequest implements it.
 */
public interface RequestMarker {

}
