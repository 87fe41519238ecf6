/*
 * Shows the user's wrong-answer list by hosting ErrorListFragment and, on first creation only, a
 * dialog about newly added errors. launch passes the new-error count as an intent extra. onCreate
 * forwards every extra to the fragment and then reads the count in showNewErrorTips. After the
 * count is handled, the stored new-error count is reset and a local broadcast tells listeners to
 * refresh their totals. The header is made transparent and laid over the list panel.
 */
package com.zenranix.elrozo.android.my_error.activity;

import prefs.KemuStyleManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.callalin.android.core.config.CallalinConfig;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseFragmentActivity;
import com.zenranix.elrozo.android.my_error.fragment.ErrorCountDialogFragment;
import com.zenranix.elrozo.android.my_error.fragment.ErrorListFragment;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import app.question.PracticeDatabase;
import error.data.ErrorDataStore;
import navigation.UrlRouter;

public class ErrorListActivity extends ElrozoCoreBaseFragmentActivity {
    public static final String NEW_ERROR_COUNT_KEY = "ErrorListActivity.new_error_count";

    /**
     * 首次添加错题弹窗标识key
     */
    public static final String FIRST_ERROR_VIP_WINDOW_KEY = "__key_first_error_vip_window__";

    public static void launch(Context context, int newErrorAmount) {
        Intent intent = new Intent(context, ErrorListActivity.class);
        intent.putExtra(NEW_ERROR_COUNT_KEY, newErrorAmount);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHeader();
        ErrorListFragment errorListFragment = new ErrorListFragment();
        errorListFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id._main_panel, errorListFragment)
                .commit();
        // A null state means a fresh start, so the tip is not shown again when the activity is
        // recreated, for example after rotation.
        if (savedInstanceState == null) {
            showNewErrorTips();
        }
    }

    private void initHeader() {
        setShortTitle("我的错题");
        hideTopRightPanel();
        findViewById(R.id.common_header).setBackgroundResource(0);
        // With no colour of its own, the bar lies over the page's coloured top.
        ((RelativeLayout.LayoutParams) mainPanel.getLayoutParams()).removeRule(RelativeLayout.BELOW);
        // Once the BELOW rule is gone, header and panel share the top edge, so the header is
        // raised to stay drawn above the panel.
        findViewById(R.id.common_header).bringToFront();
        findViewById(R.id.divider).setVisibility(View.GONE);
    }

    private void showNewErrorTips() {
        int newErrorAmount = getIntent().getIntExtra(NEW_ERROR_COUNT_KEY, 0);
        if (newErrorAmount > 0) {
            int totalErrorCount = PracticeDatabase.countErrors(KemuStyleManager.getInstance().getSafeKemuStyle());
            // The tip never reports more new errors than are stored. With 5 new and 3 in total it
            // shows 3, and with 0 in total no dialog appears.
            if (newErrorAmount > totalErrorCount) {
                newErrorAmount = totalErrorCount;
            }
            if (newErrorAmount > 0) {
                ErrorCountDialogFragment.newInstance(newErrorAmount, totalErrorCount)
                        .show(getSupportFragmentManager(), "");
            }
            // The reset and the broadcast run whenever the extra was positive, even when clamping
            // left nothing to show.
            ErrorDataStore.resetErrorCount(KemuStyleManager.getInstance().getSafeKemuStyle());
            // 通知刷新错题数量
            CallalinConfig.getLocalBroadcastManager().sendBroadcast(new Intent("action_update_error_question_count"));
        }
    }

    @Override
    protected void share() {
        // Replaces the base header action: it opens a page through UrlRouter and records a stat
        // event.
        UrlRouter.navigate("http://ranking.nav.example/student/school-ranking/view", true);
        ElrozoUtils.onEvent("首页-我的错题-驾校排行榜导流入口");
    }

    @Override
    public String getStatName() {
        return "我的错题页";
    }
}
