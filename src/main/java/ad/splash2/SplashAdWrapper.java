/*
 * Wraps a splash ad by reading its field "c" through ReflectJson and converting that object into
 * ProxyData with AdDataConverter.
 */
package ad.splash2;

import android.support.annotation.RestrictTo;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import ad.cache2.ReflectJson;
import cn.callalin.android.sdk.priv.data.ProxyData;
import toutiao.init.AdDataConverter;

/**
 * 今日头条-开屏广告承载类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SplashAdWrapper {
    /**
     * Stays null if the read or conversion throws; the exception is only printed.
     */
    private ProxyData adData;

    public SplashAdWrapper(TTSplashAd ttSplashAd) {
        try {
            Object model = ReflectJson.getField(ttSplashAd, "c");
            adData = new AdDataConverter(model).convert();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ProxyData getAdData() {
        return adData;
    }
}
