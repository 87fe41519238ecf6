/*
 * Loads one fixed ad slot, only on Wi-Fi, and keeps the loaded handlers in a singleton so they can
 * be read later. getAdItemHandlers returns null until a load succeeds, and a failed or skipped
 * load leaves the earlier list in place.
 */
package app.promo;

import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdLoadCallback;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;

import com.zenranix.elrozo.android.utils.AdOptionsProvider;

import java.util.List;

public class WifiAdLoader {

    private static final int AD_ID = 145;//实际广告ID

    private static WifiAdLoader instance = new WifiAdLoader();
    private List<AdItemHandler> adItemHandlers;

    private WifiAdLoader() {
    }

    public static WifiAdLoader getInstance() {
        return instance;
    }

    public List<AdItemHandler> getAdItemHandlers() {
        return adItemHandlers;
    }

    public void loadAd() {

        // Without Wi-Fi nothing is requested and any stored handlers stay as they are.
        if (NetworkUtils.isWifiConnected()) {
            AdManager.getInstance().loadAd(getAdOptions(), new AdLoadCallback() {
                @Override
                public void onAdLoaded(List<AdItemHandler> list) {
                    // The loaded list replaces the stored one as a whole.
                    adItemHandlers = list;
                }

                @Override
                public void onReceiveError(Throwable throwable) {

                }
            });
        }
    }

    public AdOptions getAdOptions() {
        // Options come from the shared default provider and always use the fixed ad ID.
        return AdOptionsProvider.Companion.getDefault().createAdOptions(AD_ID);
    }
}
