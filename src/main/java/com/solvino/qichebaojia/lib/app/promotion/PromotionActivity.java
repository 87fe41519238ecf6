package com.solvino.qichebaojia.lib.app.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solvino.qichebaojia.lib.app.base.PlainInfoActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;

/**
 * List of price cuts.
 */
public class PromotionActivity extends PlainInfoActivity {

    public static void launch(Context context, EntrancePageBase entrancePage) {
        Intent intent = new Intent(context, PromotionActivity.class);
        intent.putExtra(EXTRA_ENTRANCE_PAGE_PROTOCOL, entrancePage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "降价";
    }
}
