package com.solvino.qichebaojia.lib.app.reputation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solvino.qichebaojia.lib.app.base.PlainInfoActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;

/**
 * First step of publishing a review.
 */
public class PublishReputationStepOneActivity extends PlainInfoActivity {

    public static void launch(Context context, EntrancePageBase entrancePage, int requestCode) {
        Intent intent = new Intent(context, PublishReputationStepOneActivity.class);
        intent.putExtra(EXTRA_ENTRANCE_PAGE_PROTOCOL, entrancePage);
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "发口碑";
    }
}
