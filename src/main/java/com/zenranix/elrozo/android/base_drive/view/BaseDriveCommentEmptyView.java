/*
 * Row view inflated from R.layout.base_drive_comment_empty_view and returned as an MvpView. It
 * binds no children and exposes no getters, so its look comes entirely from the layout.
 */
package com.zenranix.elrozo.android.base_drive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class BaseDriveCommentEmptyView extends LinearLayout implements MvpView {
    public BaseDriveCommentEmptyView(Context context) {
        super(context);
    }

    public BaseDriveCommentEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs the layout root to be this class.
     */
    public static BaseDriveCommentEmptyView inflate(ViewGroup parent) {
        return (BaseDriveCommentEmptyView) LayoutInflateUtils.inflate(parent, R.layout.base_drive_comment_empty_view);
    }

    public static BaseDriveCommentEmptyView inflate(Context context) {
        return (BaseDriveCommentEmptyView) LayoutInflateUtils.inflate(context, R.layout.base_drive_comment_empty_view);
    }

    /**
     * Only calls super, because the class keeps no child references to look up.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public View getView() {
        return this;
    }
}
