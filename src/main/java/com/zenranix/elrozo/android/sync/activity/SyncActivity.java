package com.zenranix.elrozo.android.sync.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.activity.title.CommonTitleView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.sync.view.SyncPanel;
import com.zenranix.elrozo.android.sync.view.SyncProgressBar;

/**
 * The cloud sync page under its title bar (back, 同步数据): the progress ring, the last sync time, the place and car style the data
 * belongs to, and the button that starts a sync.
 */
public class SyncActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(gap, gap, gap, gap);

        SyncProgressBar progressBar = new SyncProgressBar(this);
        progressBar.setId(R.id.sync_progress);
        int ring = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
        root.addView(progressBar, new LinearLayout.LayoutParams(ring, ring));
        root.addView(text(R.id.last_sync_time_title, "上次同步时间"));
        root.addView(text(R.id.last_sync_date_text, null));
        root.addView(text(R.id.last_sync_time_text, null));
        root.addView(text(R.id.sync_location_text, null));

        Button syncButton = new Button(this);
        syncButton.setId(R.id.sync_start_btn);
        syncButton.setText("立即同步");
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = gap;
        root.addView(syncButton, buttonParams);

        CommonTitleView titleView = CommonTitleView.newInstance(this);
        titleView.setTitle("同步数据");
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(titleView);
        page.addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
        new SyncPanel(root);
    }

    private TextView text(int id, String text) {
        TextView view = new TextView(this);
        view.setId(id);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }
}
