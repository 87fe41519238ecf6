package cn.callalin.android.mars.student.ui.activity;

import android.app.Activity;
import android.content.Intent;

import app.student.ApiPaths;

/**
 * 学员想练的项目
 */
public class IWantTrainActivity extends TrainInfoActivity {

    public static void launch(Activity activity, long coachStudentId) {
        Intent intent = new Intent(activity, IWantTrainActivity.class);
        intent.putExtra(EXTRA_COACH_STUDENT_ID, coachStudentId);
        activity.startActivity(intent);
    }

    @Override
    protected String getDataUrl() {
        return ApiPaths.Endpoints.VIEW_TRAIN_ITEMS + "?id=" + getIntent().getLongExtra(EXTRA_COACH_STUDENT_ID, 0);
    }

    @Override
    protected String getTitleText() {
        return "我想练的项目";
    }
}
