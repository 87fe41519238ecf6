package cn.callalin.android.sdk.advert.ad;

/**
 * Told when an ad is closed; every AdListener is one, as the loader's close notice checks.
 */
public interface AdDismissListener {
    default void onAdDismiss() {
    }
}
