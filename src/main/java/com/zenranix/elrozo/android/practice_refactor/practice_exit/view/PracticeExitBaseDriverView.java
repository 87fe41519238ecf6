/*
 * Wraps the practice_exit_base_driver_view layout: a title area with its mask, a title, a subtitle
 * and a RecyclerView. After inflation the four children are looked up once and exposed through
 * getters. All text, adapters and layout managers are left to the caller.
 */
package com.zenranix.elrozo.android.practice_refactor.practice_exit.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class PracticeExitBaseDriverView extends RelativeLayout implements MvpView {

    private RelativeLayout titleMask;
    private TextView title;
    private TextView subTitle;
    private RecyclerView recyclerView;

    public PracticeExitBaseDriverView(Context context) {
        super(context);
    }

    public PracticeExitBaseDriverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PracticeExitBaseDriverView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflateWithParent(parent, R.layout.practice_exit_base_driver_view);
    }

    public static PracticeExitBaseDriverView create(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.practice_exit_base_driver_view);
    }

    /**
     * The lookups need the inflated children, so they run here; for an instance made with a
     * constructor alone the getters return null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }


    private void initView() {
        titleMask = (RelativeLayout) findViewById(R.id.title_mask);
        title = (TextView) findViewById(R.id.title);
        subTitle = (TextView) findViewById(R.id.sub_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    public RelativeLayout getTitleMask() {
        return titleMask;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    /**
     * This class sets no adapter or layout manager on the RecyclerView; the caller must attach
     * both before it can show items.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View getView() {
        return this;
    }
}
