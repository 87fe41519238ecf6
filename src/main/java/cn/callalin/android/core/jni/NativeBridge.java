package cn.callalin.android.core.jni;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.bean.AdItem;

/**
 * Tells whether an ad item has expired and clears expired items; the work is done by the native
 * library of the same name.
 */
public class NativeBridge {

    static {
        System.loadLibrary("NativeBridge");
    }

    public static native boolean isAdExpired(AdItem adItem);

    public static native void nativeFasterClear(int adItemId, AdItemHandler handler);
}
