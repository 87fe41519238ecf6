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
 * 正在练的项目的训练记录
 */
public class TrainRecordActivity extends BaseTitleActivity {
    private static final String EXTRA_COACH_STUDENT_ID = "coach_student_id";
    private static final String EXTRA_ITEM_CODE = "item_code";

    private TextView infoText;

    public static void launch(Activity activity, long coachStudentId, int itemCode) {
        Intent intent = new Intent(activity, TrainRecordActivity.class);
        intent.putExtra(EXTRA_COACH_STUDENT_ID, coachStudentId);
        intent.putExtra(EXTRA_ITEM_CODE, itemCode);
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
        int itemCode = getIntent().getIntExtra(EXTRA_ITEM_CODE, 0);
        TaskRunner.execute(new RecordsLoader(this, ApiPaths.Endpoints.LIST_ITEM_TRAIN_RECORDS
                + "?coachStudentId=" + coachStudentId + "&itemCode=" + itemCode));
    }

    @Override
    protected String getTitleText() {
        return "训练记录";
    }

    private static class RecordsLoader extends ToastErrorCallback<TrainRecordActivity, String> {
        private final String url;

        RecordsLoader(TrainRecordActivity activity, String url) {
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
