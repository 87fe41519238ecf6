package app.permission;

import com.zenranix.elrozo.android.utils.ElrozoUtils;

/**
 * The guide to the system settings after a denial on launch is offered once.
 */
public class PermissionGuidePolicy {

    public static boolean shouldGuideToSettings() {
        return ElrozoUtils.readFlagOnce("permission_guide_to_settings", true);
    }
}
