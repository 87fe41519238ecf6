package cn.callalin.android.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Opens this app's page in an app market.
 */
public class MarketHelper {

    private static Intent marketIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + CallalinConfig.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static boolean isMarketAvailable() {
        Context context = CallalinConfig.getContext();
        return !context.getPackageManager().queryIntentActivities(marketIntent(), 0).isEmpty();
    }

    public static void openMarket() {
        if (isMarketAvailable()) {
            CallalinConfig.getContext().startActivity(marketIntent());
        }
    }
}
