package cn.callalin.android.core.config;

/**
 * Marks the launch screen: coming back to it does not count as a launch.
 */
public interface SplashPage {
}
