package cn.callalin.android.comment.reform.publish;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.comment.api.CommentApi;
import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.api.data.CommentReplyJsonData;
import cn.callalin.android.comment.reform.CommentManager;
import cn.callalin.android.comment.reform.mvp.model.PublishCommentModel;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;
import draft.DianpingDraft;
import draft.ReplyDraft;

/**
 * 发表点评或回复一条点评：输入内容，提交到点评接口，成功后通知列表并关闭
 */
public class CommentPublishActivity extends Activity {

    private PublishConfig config;
    private EditText contentView;
    private Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (PublishConfig) getIntent().getSerializableExtra(PublishManager.EXTRA_CONFIG);
        if (config == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        contentView = new EditText(this);
        contentView.setHint(config.getHint());
        sendButton = new Button(this);
        sendButton.setText("\u53d1\u8868");
        sendButton.setOnClickListener(v -> send());
        layout.addView(contentView);
        layout.addView(sendButton);
        setContentView(layout);
    }

    private void send() {
        final String content = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UiThreadUtils.toast("\u8bf7\u8f93\u5165\u70b9\u8bc4\u5185\u5bb9");
            return;
        }
        sendButton.setEnabled(false);
        if (config.getCommentId() > 0) {
            sendReply(content);
            return;
        }
        final DianpingDraft draft = new DianpingDraft();
        draft.setPlaceToken(config.getPlaceToken());
        draft.setTopic(config.getTopic());
        draft.setContent(content);
        CallalinConfig.execute(() -> {
            try {
                CommentListJsonData data = new CommentApi().createDianping(draft);
                UiThreadUtils.runOnUiThread(() -> {
                    CommentManager.getInstance().getPublishManager()
                            .notifyPublished(new PublishCommentModel(config, data));
                    finish();
                });
            } catch (Exception e) {
                UiThreadUtils.runOnUiThread(() -> {
                    sendButton.setEnabled(true);
                    UiThreadUtils.toast("\u53d1\u8868\u5931\u8d25\uff1a" + e.getMessage());
                });
            }
        });
    }

    private void sendReply(String content) {
        final ReplyDraft draft = new ReplyDraft();
        draft.setCommentId(config.getCommentId());
        draft.setContent(content);
        CallalinConfig.execute(() -> {
            try {
                CommentReplyJsonData reply = new CommentApi().createReply(draft);
                UiThreadUtils.runOnUiThread(() -> {
                    CommentManager.getInstance().getPublishManager()
                            .notifyPublished(new PublishCommentModel(config, reply));
                    finish();
                });
            } catch (Exception e) {
                UiThreadUtils.runOnUiThread(() -> {
                    sendButton.setEnabled(true);
                    UiThreadUtils.toast("\u53d1\u8868\u5931\u8d25\uff1a" + e.getMessage());
                });
            }
        });
    }
}
