package com.solvino.qichebaojia.lib.app.specialrecommendation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;

/**
 * Recommended serials, of one category when a category id is given.
 */
public class SpecialRecommendActivity extends BaseActivity {
    private static final String EXTRA_CATEGORY_ID = "category_id";
    private static final String EXTRA_INDEX = "index";

    private String categoryId;

    public static void launch(Context context, String categoryId, int index, EntrancePageBase entrancePage) {
        Intent intent = new Intent(context, SpecialRecommendActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        intent.putExtra(EXTRA_INDEX, index);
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
        categoryId = data.getString(EXTRA_CATEGORY_ID);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TextView infoView = (TextView) findViewById(R.id.tv_plain_info);
        infoView.setText(categoryId != null ? "分类：" + categoryId : getStatName());
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "个性推荐";
    }
}
