/*
 * Full-screen exam result screen. It hides the common header, lets the layout extend under a
 * transparent status bar, and shows a PK or an ordinary result fragment, chosen by
 * EXTRA_IS_PK_EXAM. Either fragment receives all intent extras, and the key constants name the
 * extras that pass through that bundle. Back presses are handed to whichever fragment was created.
 * changeStatusBarColor gives outside code a public way to recolor the status bar.
 */
package com.zenranix.elrozo.android.exam.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity;
import com.zenranix.elrozo.android.core.ElrozoBaseFragment;

import app.exam.ui.ExamResultFragment;
import app.exam.ui.PkResultFragment;

public class ExamResult extends ElrozoCoreBaseActivity {

    public static final String EXTRA_IS_PK_EXAM = "EXTRA_IS_PK_EXAM";

    public final static int GENDER_FEMALE = 0;
    public final static int GENDER_MALE = 1;

    public static final String BASE_INFO = "ExamResult_BASE_INFO";

    public static final String EXAM_USED_TIME = "__exam_used_time__";//考试已用时间

    public static final String EXAM_RESULT = "__exam_result__";//考试成绩
    public static final String QUESTION_DATA_LIST = "__question_data_list__";//考试题目
    public static final String ERROR_COUNT = "__error_count__";//错题数量
    public static final String EXAM_ID = "__exam_id__";

    public static final String INTENT_FROM_NOTIFICATION = "__intent_from_notification__";
    public static final String FROM_EXAM_LIST = "__from_exam_list__";

    public static final String EXTRA_PKER_INFO = "extra_pker_info";//邀请方信息
    public static final String EXTRA_BE_PKER_INFO = "extra_be_pker_info";//应邀方信息

    public static final String EXTRA_FROM_MESSAGE_CENTER = "extra_from_message_center";

    private PkResultFragment pkResultFragment;
    private ExamResultFragment examResultFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 布局延伸到状态栏下方
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        // The layout flags are set before super.onCreate so they are already in place when the
        // base class builds the content. LAYOUT_FULLSCREEN lets content draw under the status bar,
        // and LAYOUT_STABLE keeps the insets steady when system bars change.
        super.onCreate(savedInstanceState);
        // Transparent so the fragment content drawn beneath the status bar shows through.
        setStatusBarColor(Color.TRANSPARENT);
        findViewById(R.id.common_header).setVisibility(View.GONE);
        ElrozoBaseFragment fragment;
        // A missing extra means the ordinary result fragment.
        if (getIntent().getBooleanExtra(EXTRA_IS_PK_EXAM, false)) {
            pkResultFragment = new PkResultFragment();
            pkResultFragment.setArguments(getIntent().getExtras());
            fragment = pkResultFragment;
        } else {
            examResultFragment = new ExamResultFragment();
            examResultFragment.setArguments(getIntent().getExtras());
            fragment = examResultFragment;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id._main_panel, fragment);
        transaction.commit();
    }


    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void goBack() {
        // onCreate always sets exactly one of the two fragments, so after it has run the default
        // goBack is not reached; finishing is left to the fragment's onBack.
        if (examResultFragment != null) {
            examResultFragment.onBack();
        } else if (pkResultFragment != null) {
            pkResultFragment.onBack();
        } else {
            super.goBack();
        }

    }

    public void changeStatusBarColor(int color) {
        setStatusBarColor(color);
    }

    @Override
    public String getStatName() {
        return "考试结果页";
    }
}
