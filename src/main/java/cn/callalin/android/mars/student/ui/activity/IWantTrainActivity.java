package cn.callalin.android.mars.student.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import app.callback.ToastErrorCallback;
import app.student.ApiPaths;

import apitask.TaskRunner;

import jiakaokeyi.app.good.R;

/**
 * 学员想练的项目
 */
public class IWantTrainActivity extends BaseTitleActivity {
    private static final String EXTRA_COACH_STUDENT_ID = "coach_student_id";

    private TextView infoText;

    public static void launch(Activity activity, long coachStudentId) {
        Intent intent = new Intent(activity, IWantTrainActivity.class);
        intent.putExtra(EXTRA_COACH_STUDENT_ID, coachStudentId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_train_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infoText = (TextView) findViewById(R.id.train_info_text);
        long coachStudentId = getIntent().getLongExtra(EXTRA_COACH_STUDENT_ID, 0);
        TaskRunner.execute(new ItemsLoader(this, ApiPaths.Endpoints.VIEW_TRAIN_ITEMS + "?id=" + coachStudentId));
    }

    @Override
    protected String getTitleText() {
        return "我想练的项目";
    }

    private static class ItemsLoader extends ToastErrorCallback<IWantTrainActivity, String> {
        private final String url;

        ItemsLoader(IWantTrainActivity activity, String url) {
            super(activity);
            this.url = url;
        }

        @Override
        public String request() throws Exception {
            return new TrainDataRequest(url).request();
        }

        @Override
        public void onApiSuccess(String text) {
            get().infoText.setText(text == null ? "暂无数据" : text);
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            get().infoText.setText("加载失败");
        }
    }
}
