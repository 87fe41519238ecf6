package cn.callalin.android.mars.student.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import app.callback.ToastErrorCallback;
import app.student.TrainInviteRequest;

import apitask.TaskRunner;

import jiakaokeyi.app.good.R;

/**
 * 发送训练邀请
 */
public class TrainInviteActivity extends BaseTitleActivity {
    private static final String EXTRA_COACH_STUDENT_ID = "coach_student_id";

    private long coachStudentId;
    private EditText messageEdit;

    public static void launch(Activity activity, long coachStudentId) {
        Intent intent = new Intent(activity, TrainInviteActivity.class);
        intent.putExtra(EXTRA_COACH_STUDENT_ID, coachStudentId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_train_invite;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coachStudentId = getIntent().getLongExtra(EXTRA_COACH_STUDENT_ID, 0);
        messageEdit = (EditText) findViewById(R.id.train_invite_message);
        findViewById(R.id.train_invite_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskRunner.execute(new InviteSender(TrainInviteActivity.this, coachStudentId, messageEdit.getText().toString()));
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "训练邀请";
    }

    private static class InviteSender extends ToastErrorCallback<TrainInviteActivity, Boolean> {
        private final long coachStudentId;
        private final String message;

        InviteSender(TrainInviteActivity activity, long coachStudentId, String message) {
            super(activity);
            this.coachStudentId = coachStudentId;
            this.message = message;
        }

        @Override
        public Boolean request() throws Exception {
            return new TrainInviteRequest(coachStudentId, message).request();
        }

        @Override
        public void onApiSuccess(Boolean sent) {
            if (Boolean.TRUE.equals(sent)) {
                UiThreadUtils.toast("邀请已发送");
                get().finish();
            } else {
                UiThreadUtils.toast("邀请发送失败");
            }
        }
    }
}
