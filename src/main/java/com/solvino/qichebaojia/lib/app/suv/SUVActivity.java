package com.solvino.qichebaojia.lib.app.suv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solvino.qichebaojia.lib.app.base.PlainInfoActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;

/**
 * SUV home page.
 */
public class SUVActivity extends PlainInfoActivity {

    public static void launch(Context context, EntrancePageBase entrancePage) {
        Intent intent = new Intent(context, SUVActivity.class);
        intent.putExtra(EXTRA_ENTRANCE_PAGE_PROTOCOL, entrancePage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "SUV";
    }
}
