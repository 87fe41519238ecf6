package cn.callalin.android.saturn.owners.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.core.activity.SaturnBaseTitleActivity;
import cn.callalin.android.saturn.core.utils.DimenUtils;

import presenter.TagPresenter;
import saturn.publish.advance.AdvanceTopicFragment;

/**
 * 车主社区发高级帖：标题栏右侧为发表按钮，内容为高级帖编辑器；返回时保存草稿
 */
public class OwnerNewTopicActivity extends SaturnBaseTitleActivity {

    private static final String EXTRA_PARAMS = "owner_new_topic_params";

    private AdvanceTopicFragment fragment;

    public static void launch(OwnerNewTopicParams params) {
        Context context = CallalinConfig.getCurrentActivity();
        if (context == null) {
            context = CallalinConfig.getContext();
        }
        Intent intent = new Intent(context, OwnerNewTopicActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OwnerNewTopicParams params = (OwnerNewTopicParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        if (params == null) {
            finish();
            return;
        }
        TextView publishView = new TextView(this);
        publishView.setText("发表");
        int padding = DimenUtils.dipToPx(12);
        publishView.setPadding(padding, padding, padding, padding);
        publishView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (fragment != null) {
                    fragment.publish();
                }
            }
        });
        getTitleBar().setRightView(publishView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        fragment = AdvanceTopicFragment.newInstance(params);
        replaceFragment(fragment);
    }

    @Override
    protected String getTitleText() {
        return "发帖";
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (fragment != null && fragment.isAdded()) {
            fragment.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 一张图片上传完、加到内容中
     */
    public void onImageItemAdded() {
        if (fragment != null && fragment.isAdded()) {
            fragment.updateTips();
        }
    }

    /**
     * 全部图片上传结束：保存草稿，已上传的图片不会丢失
     */
    public void onImagesUploaded() {
        if (fragment != null && fragment.isAdded()) {
            fragment.saveDraft();
        }
    }

    /**
     * 选标签页由标签行从本页打开，结果交给编辑器
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TagPresenter.REQUEST_SELECT_TAGS && fragment != null && fragment.isAdded()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.isAdded() && !fragment.isPublishing()) {
            fragment.saveDraft();
        }
        super.onBackPressed();
    }
}
