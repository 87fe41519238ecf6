/*
 * Keeps three process-wide static flags, all false at start, and combines them with the caller's
 * super-user status to answer access checks; only suppressed can be switched back off.
 */
package practice;

import com.zenranix.elrozo.android.utils.UserStatusManager;

public class AccessControl {

    private static boolean suppressed;
    private static boolean disabled;
    private static boolean ready;

    private AccessControl() {
    }

    public static boolean canAccess(boolean isSuperUser, boolean isForExamButSigned) {

        // In this branch the isSuperUser argument is ignored and UserStatusManager decides.
        // Otherwise a super user or an active suppression denies access.
        if (isForExamButSigned) {
            return UserStatusManager.isSuperUser();
        } else {
            return !suppressed && !isSuperUser;
        }
    }

    public static boolean canAccessWithFlag(boolean isSuperUser) {
        return !isSuperUser && !disabled;
    }

    public static boolean isSuppressed() {
        return suppressed;
    }

    public static void suppress() {
        suppressed = true;
    }

    public static void disable() {
        disabled = true;
    }

    public static boolean isDisabled() {
        return disabled;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void markReady() {
        ready = true;
    }

    public static void unsuppress() {
        suppressed = false;
    }
}
