package cn.callalin.android.mars.student.ui.activity;

import android.app.Activity;
import android.content.Intent;

import app.student.ApiPaths;

/**
 * 正在练的项目的训练记录
 */
public class TrainRecordActivity extends TrainInfoActivity {
    private static final String EXTRA_ITEM_CODE = "item_code";

    public static void launch(Activity activity, long coachStudentId, int itemCode) {
        Intent intent = new Intent(activity, TrainRecordActivity.class);
        intent.putExtra(EXTRA_COACH_STUDENT_ID, coachStudentId);
        intent.putExtra(EXTRA_ITEM_CODE, itemCode);
        activity.startActivity(intent);
    }

    @Override
    protected String getDataUrl() {
        return ApiPaths.Endpoints.LIST_ITEM_TRAIN_RECORDS
                + "?coachStudentId=" + getIntent().getLongExtra(EXTRA_COACH_STUDENT_ID, 0)
                + "&itemCode=" + getIntent().getIntExtra(EXTRA_ITEM_CODE, 0);
    }

    @Override
    protected String getTitleText() {
        return "训练记录";
    }
}
