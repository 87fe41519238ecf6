package com.solvino.qichebaojia.lib.app.clue.bargain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;

/**
 * Bargain request for a serial or one of its cars: shows the serial and car it was opened for.
 */
public class BargainActivity extends BaseActivity {
    private static final String EXTRA_SERIAL_ID = "serial_id";
    private static final String EXTRA_CAR_ID = "car_id";
    private static final String EXTRA_FROM = "entrance_page_2";

    private long serialId = -1;
    private long carId = -1;

    public static void launch(Context context, long serialId, long carId, EntrancePageBase from, EntrancePageBase entrancePage) {
        Intent intent = new Intent(context, BargainActivity.class);
        intent.putExtra(EXTRA_SERIAL_ID, serialId);
        intent.putExtra(EXTRA_CAR_ID, carId);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_ENTRANCE_PAGE_PROTOCOL, entrancePage);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__plain_info_activity;
    }

    @Override
    protected void initVariables(Bundle data) {
        serialId = data.getLong(EXTRA_SERIAL_ID, -1);
        carId = data.getLong(EXTRA_CAR_ID, -1);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TextView infoView = (TextView) findViewById(R.id.tv_plain_info);
        infoView.setText("车系：" + serialId + "\n车型：" + carId);
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "砍价";
    }
}
