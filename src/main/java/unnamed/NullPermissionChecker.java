package unnamed;

/**
 * Default permission checking implementation
 *
 * <p>
 * This implementation do nothing but return false.
 * </p>
 *
 */
public class NullPermissionChecker implements PermissionChecker {
    @Override
    public boolean checkPermission(String permission, String rationale,
            String title, String subtitle) {
        // Every permission check fails; nothing else happens.
        return false;
    }
}
