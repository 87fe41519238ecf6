/*
 * Section view from R.layout.base_driver_detail_video_list that combines a title area (mask
 * container, title, subtitle) with a RecyclerView. Children are bound by id after inflation and
 * reached through getters. The class sets no adapter or layout manager on the RecyclerView, so
 * callers must supply both before it shows any items.
 */
package com.zenranix.elrozo.android.base_drive.view;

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

public class BaseDriverDetailVideoListView extends RelativeLayout implements MvpView {
    private RelativeLayout titleMask;
    private RecyclerView recyclerView;
    private TextView title;
    private TextView subTitle;

    public BaseDriverDetailVideoListView(Context context) {
        super(context);
    }

    public BaseDriverDetailVideoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static BaseDriverDetailVideoListView inflate(ViewGroup parent) {
        return (BaseDriverDetailVideoListView) LayoutInflateUtils.inflate(parent, R.layout.base_driver_detail_video_list);
    }

    public static BaseDriverDetailVideoListView inflate(Context context) {
        return (BaseDriverDetailVideoListView) LayoutInflateUtils.inflate(context, R.layout.base_driver_detail_video_list);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The lookup order does not matter. All four fields stay null if the view was made in code
     * instead of inflated.
     */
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

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View getView() {
        return this;
    }
}
