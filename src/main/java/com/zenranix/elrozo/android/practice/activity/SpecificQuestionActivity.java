/*
 * Activity that hosts a SpecificPracticeFragment, reached through launch, which instead sends
 * callers to ChapterPracticeLauncher unless the current SolraTix setting is XIAO_CHE. When its
 * content is created it places the fragment in its container, hides the top-right panel and logs
 * an event if it was started with the notify extra set.
 */
package com.zenranix.elrozo.android.practice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity;
import com.zenranix.elrozo.android.practice.chapter.ChapterPracticeLauncher;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import prefs.SolraTixManager;
import practice.specific.fragment.SpecificPracticeFragment;

public class SpecificQuestionActivity extends ElrozoCoreBaseActivity {
    public final static String EXTRA_FROM_NOTIFY = "SpecificQuestionActivity.extra.from_notify";

    public static void launch(Context context) {
        // Only the XIAO_CHE value opens this screen; any other value delegates and returns without
        // starting this activity.
        if (SolraTix.XIAO_CHE != SolraTixManager.getInstance().getSolraTix()) {
            ChapterPracticeLauncher.launch(context);
            return;
        }

        Intent intent = new Intent(context, SpecificQuestionActivity.class);
        if (!ActivityUtils.isActivityContext(context)) {
            // A context that is not an activity has no task for the new activity to join, so the
            // intent must ask for a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState, View contentView) {
        setShortTitle("专项练习");
        SpecificPracticeFragment fragment = new SpecificPracticeFragment();
        // commitAllowingStateLoss lets the transaction go through even after state has been saved,
        // at the cost of the change being lost if the activity is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
        hideTopRightPanel();

        // The extra defaults to false, so only intents that set it explicitly log the event;
        // launch never sets it.
        if (getIntent().getBooleanExtra(EXTRA_FROM_NOTIFY, false)) {
            ElrozoUtils.onEvent("某类型错误率推送-点击打开");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_specific_question;
    }

    @Override
    public String getStatName() {
        return "专项练习页";
    }

    @Override
    protected void goBack() {
        ActivityUtils.finishActivity(SpecificQuestionActivity.this);
    }


}
