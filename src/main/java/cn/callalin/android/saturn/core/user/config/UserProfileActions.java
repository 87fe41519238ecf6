/*
 * Holds the action string constant for a changed user profile.
 */
package cn.callalin.android.saturn.core.user.config;

public interface UserProfileActions {

    String ACTION_PROFILE_CHANGED = "cn.muacang.android.user.ACTION_USER_PROFILE_CHANGED";

}
