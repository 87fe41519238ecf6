package com.solvino.qichebaojia.lib.app.scene;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solvino.qichebaojia.lib.app.base.PlainInfoActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;

/**
 * Choosing a car by scene of use.
 */
public class SceneActivity extends PlainInfoActivity {

    public static void launch(Context context, int requestCode, EntrancePageBase entrancePage) {
        Intent intent = new Intent(context, SceneActivity.class);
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
        return "场景选车";
    }
}
