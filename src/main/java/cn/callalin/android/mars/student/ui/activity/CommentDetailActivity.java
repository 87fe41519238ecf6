package cn.callalin.android.mars.student.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.manager.impl.CommentManagerImpl;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import view.CommentDetailView;

import jiakaokeyi.app.good.R;

/**
 * 点评详情
 */
public class CommentDetailActivity extends BaseTitleActivity implements CommentDetailView {
    private static final String EXTRA_COMMENT_ID = "comment_id";

    private TextView contentText;
    private CommentManagerImpl commentManager;

    public static void start(Activity activity, long commentId) {
        Intent intent = new Intent(activity, CommentDetailActivity.class);
        intent.putExtra(EXTRA_COMMENT_ID, commentId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_comment_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentText = (TextView) findViewById(R.id.comment_detail_text);
        commentManager = new CommentManagerImpl(this);
        commentManager.loadCommentDetail(getIntent().getLongExtra(EXTRA_COMMENT_ID, 0));
    }

    @Override
    protected String getTitleText() {
        return "点评详情";
    }

    @Override
    public void showDetail(CommentItemData data) {
        StringBuilder text = new StringBuilder();
        if (data.getNickname() != null) {
            text.append(data.getNickname()).append('\n');
        }
        if (data.getContent() != null) {
            text.append(data.getContent());
        }
        if (data.getReply() != null) {
            text.append("\n\n").append(TextUtils.isEmpty(data.getReplyName()) ? "回复" : data.getReplyName()).append("：").append(data.getReply());
        }
        contentText.setText(text);
    }

    @Override
    public void showLoadError() {
        contentText.setText("加载失败");
    }
}
