/*
 * A placeholder row for the practice exit dialog, inflated from
 * practice_exit_dialog_item_no_net_view. After inflation it looks up one TextView and keeps it in
 * a private field. No getter exposes that field, so whatever the row shows comes from the layout.
 */
package com.zenranix.elrozo.android.practice_refactor.practice_exit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class PracticeExitDialogItemNoNetView extends RelativeLayout implements MvpView {

    public PracticeExitDialogItemNoNetView(Context context) {
        super(context);
    }

    public PracticeExitDialogItemNoNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PracticeExitDialogItemNoNetView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflateWithParent(parent, R.layout.practice_exit_dialog_item_no_net_view);
    }

    public static PracticeExitDialogItemNoNetView create(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.practice_exit_dialog_item_no_net_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }


    /**
     * Declared below onFinishInflate, but field order does not matter in Java; it stays null until
     * initView runs.
     */
    private TextView noNetMask;

    private void initView() {
        noNetMask = (TextView) findViewById(R.id.no_net_mask);
    }

    @Override
    public View getView() {
        return this;
    }
}
