/*
 * Single-method callback for signalling that a profile has changed.
 */
package cn.callalin.android.saturn.core.user.config;

public interface ProfileChangeListener {
    void onProfileChanged();
}
