package permissioncallback;

import cn.callalin.android.core.permission.model.PermissionsResult;

/**
 * The answer to a request for several runtime permissions at once.
 */
public interface PermissionResultCallback {
    void permissionsResult(PermissionsResult result);
}
