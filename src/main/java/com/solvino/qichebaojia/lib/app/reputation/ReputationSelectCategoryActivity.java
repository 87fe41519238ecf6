package com.solvino.qichebaojia.lib.app.reputation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a review tab; the index picked goes back as "selected_index".
 */
public class ReputationSelectCategoryActivity extends BaseActivity {
    private static final String EXTRA_CURRENT_INDEX = "current_index";
    private int currentIndex;

    public static void launch(Activity activity, int currentIndex, int requestCode) {
        Intent intent = new Intent(activity, ReputationSelectCategoryActivity.class);
        intent.putExtra(EXTRA_CURRENT_INDEX, currentIndex);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initVariables(Bundle data) {
        currentIndex = data.getInt(EXTRA_CURRENT_INDEX);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__single_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitle("选择分类");
        ListView listView = (ListView) findViewById(R.id.list_single_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ReputationCategory.CATEGORIES.size(); i++) {
            names.add(ReputationCategory.CATEGORIES.get(i).getTabName() + (i == currentIndex ? " ✓" : ""));
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("selected_index", position));
                finish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "口碑分类";
    }
}
