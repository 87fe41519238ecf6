package cn.callalin.android.sdk.advert.ad;

/**
 * Told when an ad is dismissed and when the user leaves the app through it; every AdListener is
 * one, as the third-party loaders' fallback to our own ad hands these events on only to it.
 */
public interface AdBehaviorListener extends AdDismissListener {
    default void onLeaveApp() {
    }
}
