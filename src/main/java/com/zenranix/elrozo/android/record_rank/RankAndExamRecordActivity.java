/*
 * Hosts two tabs, each backed by a fragment that is added once and afterwards shown or hidden.
 * TAB_EXAM_RECORD shows RankFragment under a dark title bar with a school-binding link, while
 * TAB_RANK shows RecordTabFragment under a white title bar with an edit button. Setup runs in a
 * fixed order: read the intent extras, then find or create the fragments, then wire the views and
 * apply the starting tab, because each step reads fields the previous one sets. The edit button
 * and the fragments talk through the app's broadcast manager, and both the screenshot listener and
 * the receiver set up on creation are released in onDestroy.
 */
package com.zenranix.elrozo.android.record_rank;

import app.permission.PermissionHelper;
import app.practice.report.RankShareHelper;
import navigation.UrlRouter;
import prefs.KemuStyleManager;
import screenshot.compat.ScreenshotHelper;
import app.exam.ui.ExamRecordListFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ActivityUtils;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseFragmentActivity;
import com.zenranix.elrozo.android.record_rank.fragment.RankFragment;
import com.zenranix.elrozo.android.record_rank.fragment.RecordTabFragment;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

public class RankAndExamRecordActivity extends ElrozoCoreBaseFragmentActivity {

    public static final String EXTRA_TAB_CHOOSE = "__extra_tab_choose__";
    public static final int TAB_RANK = 0;
    public static final int TAB_EXAM_RECORD = 1;

    /**
     * Overwritten by initExtra before any use; an intent without EXTRA_TAB_CHOOSE starts on
     * TAB_RANK, not on this initializer's value.
     */
    private int currentTab = TAB_EXAM_RECORD;

    public static final String EXTRA_RANK_FRAGMENT_BUNDLE = "__extra_rank_fragment_bundle__";
    private RecordTabFragment statFragment;
    private RankFragment rankFragment;
    /**
     * True while the record list is in delete mode; flipped by the right button and cleared by
     * ExamRecordDeletedReceiver.
     */
    private boolean editing;
    private Button rightButton;
    private ImageView backImage;
    private ExamRecordDeletedReceiver examRecordReceiver;
    private ScreenshotHelper shareHelper;

    private boolean fromNotify;
    public static final String EXTRA_FROM_NOTIFY = "RankAndExamRecordActivity.extra.from_notify";
    private static final String TAG_STAT_FRAGMENT = "RankAndExamRecordActivity.stat_fragment";
    private static final String TAG_RANK_FRAGMENT = "RankAndExamRecordActivity.rank_fragment";
    private View titleMask;

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState, View contentView) {
        findViewById(R.id.common_header).setVisibility(View.GONE);
        // initExtra must come first because initFragments reads fromNotify, and initFragments must
        // precede initView since switchTab touches both fragments.
        initExtra();
        initFragments();
        initView();
        PermissionHelper.requestPermissionOnce(this, "android.permission.ACCESS_FINE_LOCATION");
        registerExamRecordReceiver();
        shareHelper = ScreenshotHelper.getInstance();
        shareHelper.init();
        // Screenshots taken on this page are reported and shared depending on the visible tab
        shareHelper.setScreenshotListener(new ScreenshotHelper.ScreenshotListener() {
            @Override
            public void onScreenshot(String name) {
                // While currentTab is TAB_EXAM_RECORD the rank fragment is on screen, so a
                // broadcast goes out through the Context rather than the app's broadcast manager;
                // otherwise the score share flow is started directly.
                if (currentTab == TAB_EXAM_RECORD) {
                    CallalinConfig.getContext().sendBroadcast(new Intent("__action_rank_share__"));
                    ElrozoUtils.onEvent("成绩排行页-排行榜-截屏");
                } else {
                    RankShareHelper.shareRankScore(RankAndExamRecordActivity.this, "成绩排行页-成绩-截屏分享");
                    ElrozoUtils.onEvent("成绩排行页-成绩-截屏");
                }
            }
        });
    }

    private void registerExamRecordReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.exam.delCompletedExamRecord");
        examRecordReceiver = new ExamRecordDeletedReceiver();
        // ExamRecordListFragment sends it on the app's broadcast manager; onDestroy unregisters it.
        CallalinConfig.getBroadcastManager().registerReceiver(examRecordReceiver, filter);
    }

    private void initExtra() {
        // Example: a notification intent with EXTRA_FROM_NOTIFY true and no tab extra yields
        // currentTab TAB_RANK and fromNotify true.
        currentTab = getIntent().getIntExtra(EXTRA_TAB_CHOOSE, TAB_RANK);
        fromNotify = getIntent().getBooleanExtra(EXTRA_FROM_NOTIFY, false);
        if (fromNotify) {
            ElrozoUtils.onEvent("本周做题推送-点击打开");
        }
    }

    private void initView() {
        titleMask = findViewById(R.id.title_mask);
        rightButton = (Button) findViewById(R.id.btn_right);
        backImage = (ImageView) findViewById(R.id.back_image);
        RadioButton rankLeft = (RadioButton) findViewById(R.id.rank_left);
        RadioButton rankRight = (RadioButton) findViewById(R.id.rank_right);
        rankLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(TAB_RANK);
            }
        });
        rankRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(TAB_EXAM_RECORD);
            }
        });

        // Only the TAB_EXAM_RECORD button is checked from code; for TAB_RANK the group keeps
        // whatever check state the layout gives it.
        if (currentTab == TAB_EXAM_RECORD) {
            rankRight.setChecked(true);
        }
        switchTab(currentTab);
        // Runs after switchTab, which may have made the button visible, so the initial state after
        // a notification launch has it hidden.
        if (fromNotify) {
            rightButton.setVisibility(View.INVISIBLE);
        }

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering edit mode sets the label to 取消 and sends the showExamRecordDel action;
                // leaving sets 编辑 and sends hideExamRecordDel; the flag flips only after the
                // broadcast is sent.
                if (!editing) {
                    rightButton.setText("取消");
                    ElrozoUtils.onEvent("成绩排行页-" + KemuStyleManager.getInstance().getKemuStyle().getKemuName() + "-编辑");
                    Intent intent = new Intent("cn.callalin.android.exam.showExamRecordDel");
                    CallalinConfig.getBroadcastManager().sendBroadcast(intent);
                } else {
                    rightButton.setText("编辑");
                    Intent intent = new Intent("cn.callalin.android.exam.hideExamRecordDel");
                    CallalinConfig.getBroadcastManager().sendBroadcast(intent);
                }
                editing = !editing;
            }
        });
    }

    /**
     * Builds one transaction per call: the other fragment is hidden if it is added, and the target
     * is shown if already added or else added with its tag, so initFragments can find it again by
     * tag after recreation; currentTab is updated last.
     */
    private void switchTab(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (tab == TAB_EXAM_RECORD) {
            titleMask.setBackgroundColor(Color.parseColor("#060618"));
            backImage.setColorFilter(Color.WHITE);
            TextView view = (TextView) findViewById(R.id.rank_title);
            // The title link is hidden for logged-out users; for logged-in users its label depends
            // on isBoundToSchool. Its click listener is set either way, even while the view is
            // gone.
            if (!AccountManager.getInstance().isLogin()) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                if (isBoundToSchool()) {
                    view.setText("切换驾校");
                } else {
                    view.setText("绑定驾校");
                }
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.open("http://nav.example/student/school-choise/view");
                    ElrozoUtils.onEvent("排行榜页-绑定驾校");
                }
            });
            if (statFragment.isAdded()) {
                transaction.hide(statFragment);
            }
            if (rankFragment.isAdded()) {
                transaction.show(rankFragment).commit();
            } else {
                transaction.add(R.id.fragment_content, rankFragment, TAG_RANK_FRAGMENT).commit();
            }
            rightButton.setVisibility(View.INVISIBLE);
        } else {
            titleMask.setBackgroundColor(Color.WHITE);
            backImage.setColorFilter(null);
            findViewById(R.id.rank_title).setVisibility(View.GONE);
            if (rankFragment.isAdded()) {
                transaction.hide(rankFragment);
            }
            if (statFragment.isAdded()) {
                transaction.show(statFragment).commit();
            } else {
                transaction.add(R.id.fragment_content, statFragment, TAG_STAT_FRAGMENT).commit();
            }

            // The edit button is only shown when the record list fragment exists and is
            // user-visible; if not, it keeps whatever visibility it had, such as INVISIBLE from
            // the other tab.
            ExamRecordListFragment examRecordListFragment = statFragment.getCurrentRecordFragment();
            if (examRecordListFragment != null && examRecordListFragment.getUserVisibleHint()) {
                rightButton.setVisibility(View.VISIBLE);
            }
        }
        currentTab = tab;
    }

    /**
     * Hides with GONE, so the button gives up its layout space, whereas switchTab and the
     * notification path use INVISIBLE, which keeps it.
     */
    public void setRightButtonVisible(boolean visible) {
        if (visible) {
            rightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void goBack() {
        ActivityUtils.finishActivity(this);
    }

    private void initFragments() {
        // Looking fragments up by tag reuses instances the fragment manager restored after
        // recreation; only a freshly made stat fragment receives the notification tab id and the
        // EXTRA_FROM_NOTIFY argument.
        statFragment = (RecordTabFragment) getSupportFragmentManager().findFragmentByTag(TAG_STAT_FRAGMENT);
        if (statFragment == null) {
            statFragment = new RecordTabFragment();
            if (fromNotify) {
                statFragment.setTabId("数据统计");
                Bundle bundle = new Bundle();
                bundle.putBoolean(EXTRA_FROM_NOTIFY, fromNotify);
                statFragment.setArguments(bundle);
            }
        }

        rankFragment = (RankFragment) getSupportFragmentManager().findFragmentByTag(TAG_RANK_FRAGMENT);
        if (rankFragment == null) {
            rankFragment = new RankFragment();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_exam_record;
    }

    @Override
    public String getStatName() {
        return "成绩排行页";
    }

    @Override
    protected void onDestroy() {
        // Undoes the receiver registration and the screenshot helper init from
        // onContentViewCreated.
        super.onDestroy();
        CallalinConfig.getBroadcastManager().unregisterReceiver(examRecordReceiver);
        shareHelper.release();
    }

    /**
     * Resets the edit button to its idle label and clears editing after a completed exam record is
     * deleted, keeping the toggle in step with the list.
     */
    class ExamRecordDeletedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.exam.delCompletedExamRecord".equals(intent.getAction())) {
                rightButton.setText("编辑");
                editing = false;
            }
        }
    }

    private boolean isBoundToSchool() {
        // A school id of -1 means no school is bound; any other value, for example 42, counts as
        // bound and gives the title the 切换驾校 label.
        return -1L != MyApplication.getInstance().getAppModule().getSchoolId();
    }
}
