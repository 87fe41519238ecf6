/*
 * Wraps a reward video ad by reading its field "b" through ReflectJson and converting that object
 * into ProxyData with AdDataConverter.
 */
package ad.reward;

import android.support.annotation.RestrictTo;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import ad.cache2.ReflectJson;
import cn.callalin.android.sdk.priv.data.ProxyData;
import toutiao.init.AdDataConverter;

/**
 * 今日头条-激励广告承载类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class RewardAdWrapper {
    /**
     * Stays null if the field read or the conversion throws, because the constructor only prints
     * the exception.
     */
    private ProxyData adData;

    public RewardAdWrapper(TTRewardVideoAd ttVideoAd) {
        try {
            Object model = ReflectJson.getField(ttVideoAd, "b");
            AdDataConverter converter = new AdDataConverter(model);
            adData = converter.convert();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ProxyData getAdData() {
        return adData;
    }
}
