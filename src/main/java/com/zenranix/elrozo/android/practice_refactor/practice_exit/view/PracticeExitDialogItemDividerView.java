/*
 * A divider row for the practice exit dialog, inflated from practice_exit_dialog_item_divider and
 * exposed as an MvpView. It has no children, so its look comes wholly from the layout's
 * attributes.
 */
package com.zenranix.elrozo.android.practice_refactor.practice_exit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class PracticeExitDialogItemDividerView  extends View implements MvpView {

    public PracticeExitDialogItemDividerView(Context context) {
        super(context);
    }

    public PracticeExitDialogItemDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PracticeExitDialogItemDividerView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflateWithParent(parent, R.layout.practice_exit_dialog_item_divider);
    }

    public static PracticeExitDialogItemDividerView create(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.practice_exit_dialog_item_divider);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Left empty: a plain View has no children to look up, yet onFinishInflate still calls it.
     */
    private void initView() {
    }

    /**
     * Returns this instance, so the divider itself is its MvpView view.
     */
    @Override
    public View getView() {
        return this;
    }
}
