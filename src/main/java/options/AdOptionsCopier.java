package options;

import cn.callalin.android.sdk.advert.ad.AdOptions;

public class AdOptionsCopier {
    public static AdOptions copyAdOptions(AdOptions options) {
        return options == null ? null : options.copy();
    }

    public static AdOptions copy(AdOptions options) {
        return copyAdOptions(options);
    }
}
