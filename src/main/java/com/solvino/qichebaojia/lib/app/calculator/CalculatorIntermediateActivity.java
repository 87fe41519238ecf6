package com.solvino.qichebaojia.lib.app.calculator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solvino.qichebaojia.lib.app.base.PlainInfoActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;

/**
 * Entry of the purchase cost calculator.
 */
public class CalculatorIntermediateActivity extends PlainInfoActivity {
    private static final String EXTRA_FROM = "from";

    public static void launch(Context context, String from, EntrancePageBase entrancePage) {
        Intent intent = new Intent(context, CalculatorIntermediateActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_ENTRANCE_PAGE_PROTOCOL, entrancePage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "购车计算";
    }
}
