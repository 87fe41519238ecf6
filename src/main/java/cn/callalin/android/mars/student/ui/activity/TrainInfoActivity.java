package cn.callalin.android.mars.student.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import app.callback.ToastErrorCallback;

import apitask.TaskRunner;

import jiakaokeyi.app.good.R;

/**
 * 显示训练数据的页面: 加载{@link #getDataUrl()}并显示其内容
 */
abstract class TrainInfoActivity extends BaseTitleActivity {
    static final String EXTRA_COACH_STUDENT_ID = "coach_student_id";

    private TextView infoText;

    protected abstract String getDataUrl();

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_train_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infoText = (TextView) findViewById(R.id.train_info_text);
        TaskRunner.execute(new DataLoader(this, getDataUrl()));
    }

    private static class DataLoader extends ToastErrorCallback<TrainInfoActivity, String> {
        private final String url;

        DataLoader(TrainInfoActivity activity, String url) {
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
