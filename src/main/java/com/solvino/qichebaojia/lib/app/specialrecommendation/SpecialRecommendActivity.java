package com.solvino.qichebaojia.lib.app.specialrecommendation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.GetSpecialRecommendListRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetSpecialRecommendTagListRequester;
import com.solvino.qichebaojia.lib.model.network.response.GetSpecialRecommendListRsp;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended serials of a tag: the tags in a row (the link's category, else the one at the
 * index, picked), the picked tag's serials with their prices below.
 */
public class SpecialRecommendActivity extends BaseActivity {
    private static final String EXTRA_CATEGORY_ID = "category_id";
    private static final String EXTRA_INDEX = "index";

    private String categoryId;
    private int index;
    private LinearLayout tagsView;
    private ArrayAdapter<String> adapter;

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
        return R.layout.mcbd__special_recommend_activity;
    }

    @Override
    protected void initVariables(Bundle data) {
        categoryId = data.getString(EXTRA_CATEGORY_ID);
        index = data.getInt(EXTRA_INDEX);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tagsView = (LinearLayout) findViewById(R.id.ll_special_recommend_tags);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.lv_special_recommend)).setAdapter(adapter);
    }

    @Override
    protected void initData() {
        new GetSpecialRecommendTagListRequester().request(new McbdRequestCallback<List<EntranceInfo>>() {
            @Override
            public void onApiSuccess(List<EntranceInfo> tags) {
                showTags(tags == null ? new ArrayList<EntranceInfo>() : tags);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
                showTags(new ArrayList<EntranceInfo>());
            }

            @Override
            public void onNetError(String message) {
                showTags(new ArrayList<EntranceInfo>());
            }
        });
    }

    private void showTags(List<EntranceInfo> tags) {
        if (categoryId == null && !tags.isEmpty()) {
            categoryId = tags.get(Math.max(0, Math.min(index, tags.size() - 1))).getId();
        }
        tagsView.removeAllViews();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (final EntranceInfo tag : tags) {
            TextView tagView = new TextView(this);
            tagView.setText(tag.getTitle());
            tagView.setPadding(padding * 3 / 2, padding, padding * 3 / 2, padding);
            boolean picked = tag.getId() != null && tag.getId().equals(categoryId);
            tagView.setTextColor(picked ? Color.WHITE : Color.parseColor("#333333"));
            tagView.setBackgroundColor(picked ? Color.parseColor("#3A7BD5") : Color.parseColor("#EEEEEE"));
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    categoryId = tag.getId();
                    showTags(tags);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = padding;
            tagsView.addView(tagView, params);
        }
        requestSerials();
    }

    private void requestSerials() {
        adapter.clear();
        if (categoryId == null) {
            return;
        }
        final String requestedId = categoryId;
        new GetSpecialRecommendListRequester(requestedId, null, null, null).request(new McbdRequestCallback<GetSpecialRecommendListRsp>() {
            @Override
            public void onApiSuccess(GetSpecialRecommendListRsp data) {
                if (!requestedId.equals(categoryId)) {
                    return;
                }
                adapter.clear();
                if (data != null && data.getItemList() != null) {
                    for (SerialEntity serial : data.getItemList()) {
                        adapter.add(serial.getName() + "    " + McbdUtils.formatPriceWithW(serial.getMinPrice(), serial.getMaxPrice()));
                    }
                }
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
    }

    @Override
    public String getStatName() {
        return "个性推荐";
    }
}
