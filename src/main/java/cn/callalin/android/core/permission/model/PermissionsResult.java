package cn.callalin.android.core.permission.model;

import java.io.Serializable;
import java.util.List;

/**
 * The answers to one permission request.
 */
public class PermissionsResult implements Serializable {
    private final boolean grantedAll;
    private final List<PermissionModel> list;

    public PermissionsResult(boolean grantedAll, List<PermissionModel> list) {
        this.grantedAll = grantedAll;
        this.list = list;
    }

    public boolean getGrantedAll() {
        return grantedAll;
    }

    public List<PermissionModel> getList() {
        return list;
    }
}
