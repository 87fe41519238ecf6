/*
 * Exam-record list screen: the layout holds a fragment container, and an ExamRecordListFragment is
 * either found there or added once. The back button finishes the activity, and the right button
 * opens a confirm dialog before clearing records. Confirming empties the fragment's list, marks
 * all exams deleted in PracticeDatabase and logs an event; cancelling does nothing.
 */
package com.zenranix.elrozo.android.exam.activity;

import android.os.Bundle;
import android.view.View;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseFragmentActivity;
import com.zenranix.elrozo.android.dialog.RabbitDialog;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import app.question.PracticeDatabase;

import app.exam.ui.ExamRecordListFragment;

public class ExamResultActivity extends ElrozoCoreBaseFragmentActivity {

    private ExamRecordListFragment resultFragment;

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState, View contentView) {
        // Hides the shared header and shows this layout's own title view instead.
        findViewById(R.id.common_header).setVisibility(View.GONE);
        findViewById(R.id.title).setVisibility(View.VISIBLE);
        // Looking the fragment up first keeps a recreated activity from adding a second copy on
        // top of the one the fragment manager restored.
        resultFragment = (ExamRecordListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        if (resultFragment == null) {
            resultFragment = new ExamRecordListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, resultFragment).commit();
        }
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmClearRecords();
            }
        });
    }

    private void confirmClearRecords() {
        RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(this);
        builder.setPositiveText("全部清空");
        builder.setNegativeText("取消");
        builder.setMessage("您确定要清空所有考试记录吗？");
        builder.setCallback(new RabbitDialog.RabbitDialogCallback() {
            @Override
            public void onPositiveClick() {
                // resultFragment was assigned in onContentViewCreated before this listener could
                // exist, so it is set when the button fires. The on-screen list is cleared before
                // the database marks the exams deleted.
                resultFragment.clearAllRecords();
                PracticeDatabase.markAllExamsDeleted();
                ElrozoUtils.onEvent("清空");
            }

            @Override
            public void onNegativeClick() {
            }
        });
        builder.build().show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acitvity_only_has_a_fragment;
    }

    @Override
    public String getStatName() {
        return "考试记录页";
    }
}
