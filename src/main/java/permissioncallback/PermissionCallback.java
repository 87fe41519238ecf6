package permissioncallback;

/**
 * The answer to one runtime permission request.
 */
public interface PermissionCallback {
    void onGranted(String permission);

    void onDenied(String permission);

    void onNeverAskAgain(String permission);
}
