/*
 * Exam selection screen that puts either a PK fragment or a mock-exam fragment into the main
 * panel, chosen by the EXTRA_PK boolean of the intent. Both onCreate and onNewIntent pass through
 * handleIntent, so an intent delivered to an existing instance replaces the shown fragment instead
 * of adding another. The mock path takes only EXTRA_KEMU into its arguments, while the PK path
 * forwards all extras. Back presses go to the mock fragment while it is attached, and to the base
 * class otherwise.
 */
package com.zenranix.elrozo.android.exam.activity;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity;

import app.exam.ui.ExamSelectFragment;
import app.exam.ui.PkExamFragment;

public class ExamLogin extends ElrozoCoreBaseActivity {

    public final static int GENDER_FEMALE = 0;
    public final static int GENDER_MALE = 1;

    public static final String EXAM_LOGIN_KE1 = "cn.callalin.android.jiakaobaodian.examlogin_ke1";
    public static final String EXAM_LOGIN_KE4 = "cn.callalin.android.jiakaobaodian.examlogin_ke4";
    public static final String EXTRA_KEMU = "cn.callalin.android.jiakaobaodian.examlogin_extra_kemu";

    public final static String EXAM_FIRST_LOGIN_KEY = "EXAM_FIRST_LOGIN_KEY";//标识第一次进入考试

    public final static String EXTRA_PK = "cn.callalin.android.jiakaobaodian.examlogin_extra_pk";

    public final static String EXTRA_PK_INFO = "extra_pk_info";

    /**
     * Still set after a later intent switches to PK, which is why goBack also checks isAdded.
     */
    private ExamSelectFragment mockExamFragment;
    private PkExamFragment pkExamFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // The header is reset on every delivered intent, not only on creation.
        divider.setVisibility(View.GONE);
        hideTopRightPanel();
        // A null intent or a missing EXTRA_PK both fall through to the mock exam.
        boolean isPkExam = intent != null && intent.getBooleanExtra(EXTRA_PK, false);
        if (isPkExam) {
            showPkExam(intent);
        } else {
            showMockExam();
        }
    }

    private void showMockExam() {
        // 模拟考试
        if (SolraTix.XIAO_CHE == SolraTixManager.getInstance().getSolraTix()) {
            setShortTitle(KemuStyleManager.getInstance().getSafeKemuStyle().getKemuName() + "模拟考试");
        } else {
            setShortTitle("模拟考试");
        }
        // Reads getIntent(), which still returns the launch intent unless setIntent was called.
        // onNewIntent calls setIntent, so the latest delivered intent is consulted here.
        String kemuType = getIntent().getStringExtra(EXTRA_KEMU);
        mockExamFragment = new ExamSelectFragment();
        Bundle arguments = new Bundle();
        // If the intent had no EXTRA_KEMU, the key is still put in the bundle with a null value.
        arguments.putString(EXTRA_KEMU, kemuType);
        mockExamFragment.setArguments(arguments);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id._main_panel, mockExamFragment);
        transaction.commit();
    }

    private void showPkExam(Intent intent) {
        // PK赛
        setShortTitle("PK赛");
        pkExamFragment = new PkExamFragment();
        // Unlike the mock path, the PK fragment gets every extra of the intent, and gets no
        // arguments at all when the intent is null.
        if (intent != null) {
            pkExamFragment.setArguments(intent.getExtras());
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id._main_panel, pkExamFragment);
        transaction.commit();
    }

    @Override
    protected void goBack() {
        // Example: a mock exam is shown, then a new intent with EXTRA_PK arrives; mockExamFragment
        // is still non-null but has been replaced, so isAdded is false and back goes to
        // super.goBack.
        if (mockExamFragment != null && mockExamFragment.isAdded()) {
            mockExamFragment.onBack();
        } else {
            super.goBack();
        }
    }

    @Override
    public String getPageName() {
        return "考试选择界面";
    }

    @Override
    public String getStatName() {
        return "考试选择页";
    }
}
