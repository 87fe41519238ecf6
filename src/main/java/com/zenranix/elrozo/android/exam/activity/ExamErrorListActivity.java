/*
 * Shows the exam error list by placing an ExamErrorListFragment in the main panel and handing it
 * the launching intent's extras unchanged. It then styles the header from the same intent: a
 * title, an optional bar color and white icons. errorListOnly is set only in onCreate, so
 * getStatName reports the error-list name only after onCreate has read ERROR_LIST_ONLY.
 */
package com.zenranix.elrozo.android.exam.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity;

import app.exam.ui.ExamErrorListFragment;

public class ExamErrorListActivity extends ElrozoCoreBaseActivity {

    public static final String TITLE = "ExamErrorListActivity.title";
    public static final String CONTENT_DESCRIPTION = "ExamErrorListActivity.content_description";
    public static final String DATA_LIST = "ExamErrorListActivity.data_list";
    public static final String ERROR_LIST_ONLY = "ExamErrorListActivity.error_list_only";
    public static final String TITLE_BAR_COLOR = "ExamErrorListActivity.title_bar_color";
    public static final String PASS_EXAM = "ExamErrorListActivity.pass_exam";
    public static final String EXAM_RESULT = "ExamErrorListActivity.exam_result";

    private boolean errorListOnly;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExamErrorListFragment fragment = new ExamErrorListFragment();
        // The whole extras bundle goes to the fragment, so any key the caller put in the intent
        // reaches it, not just the ones this activity reads.
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id._main_panel, fragment);
        transaction.commit();
        setShortTitle(getIntent().getStringExtra(TITLE));
        errorListOnly = getIntent().getBooleanExtra(ERROR_LIST_ONLY, false);
        // A color of 0 is the default when the extra is missing and means "keep the default
        // header", so a caller cannot ask for a fully transparent bar through this extra.
        int titleBarColor = getIntent().getIntExtra(TITLE_BAR_COLOR, 0);
        if (titleBarColor != 0) {
            findViewById(R.id.common_header).setBackgroundColor(titleBarColor);
            setStatusBarColor(titleBarColor);
        }
        // Runs whether or not a bar color was given, so the title, top-right image and back button
        // turn white even on the default header.
        applyWhiteTitleStyle();
    }

    private void applyWhiteTitleStyle() {
        titleView.setTextColor(Color.WHITE);
        // The tint methods exist only from Lollipop on, so the tint is cleared only there; the
        // color filter below is applied on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            topRightImage.setImageTintMode(null);
            topRightImage.setImageTintList(null);
        }
        topRightImage.setColorFilter(Color.WHITE);
        btnBack.setColorFilter(Color.WHITE);
    }

    @Override
    public String getStatName() {
        // errorListOnly picks one of the two stat names and is false when the extra was absent.
        return errorListOnly ? "考试结果-查看错题页" : "考试结果-查看试卷页";
    }
}
