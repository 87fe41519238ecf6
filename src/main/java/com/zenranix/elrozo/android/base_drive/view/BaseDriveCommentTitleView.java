/*
 * Title row view inflated from R.layout.base_drive_comment_title. After inflation it looks up a
 * title TextView and a top line view by id and hands both out through getters, while getView
 * returns the row itself.
 */
package com.zenranix.elrozo.android.base_drive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class BaseDriveCommentTitleView extends RelativeLayout implements MvpView {
    private TextView title;
    private View topLine;

    public BaseDriveCommentTitleView(Context context) {
        super(context);
    }

    public BaseDriveCommentTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BaseDriveCommentTitleView inflate(ViewGroup parent) {
        return (BaseDriveCommentTitleView) LayoutInflateUtils.inflate(parent, R.layout.base_drive_comment_title);
    }

    public static BaseDriveCommentTitleView inflate(Context context) {
        return (BaseDriveCommentTitleView) LayoutInflateUtils.inflate(context, R.layout.base_drive_comment_title);
    }

    /**
     * Child lookups wait for this callback because the children exist only once inflation
     * completes. Both getters return null before it runs, or when the view is created in code
     * rather than inflated.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        topLine = findViewById(R.id.top_line);
    }

    public TextView getTitle() {
        return title;
    }

    public View getTopLine() {
        return topLine;
    }

    @Override
    public View getView() {
        return this;
    }
}
