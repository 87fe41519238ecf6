/*
 * A section title row for the practice exit dialog, inflated from practice_exit_dialog_item_title.
 * After inflation it finds a title and a subtitle TextView and exposes both, so the caller sets
 * their text.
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

public class PracticeExitDialogItemTitleView extends RelativeLayout implements MvpView {

    public PracticeExitDialogItemTitleView(Context context) {
        super(context);
    }

    public PracticeExitDialogItemTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PracticeExitDialogItemTitleView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflateWithParent(parent, R.layout.practice_exit_dialog_item_title);
    }

    public static PracticeExitDialogItemTitleView create(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.practice_exit_dialog_item_title);
    }


    /**
     * Runs after the children exist; before this, getTitle and getSubTitle return null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private TextView title;
    private TextView subTitle;

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    /**
     * Both ids must name TextViews in the layout, or the casts throw ClassCastException when the
     * row is inflated.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
    }

    @Override
    public View getView() {
        return this;
    }
}
