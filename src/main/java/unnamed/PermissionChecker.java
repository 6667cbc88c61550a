package unnamed;

/**
 * Interface for checking application permissions
 *
 */
public interface PermissionChecker {
    /**
     * NullPermissionChecker returns false for every request.
     */
    boolean checkPermission(String permission, String rationale,
            String title, String subtitle);
}
