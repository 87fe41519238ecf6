/*
 * Binds the kao_you_small_video section: a title text, a RecyclerView and a "more" text. Inflation
 * from XML triggers onFinishInflate and therefore initView. The getters return the views it found.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class KaoYouSmallVideoView extends LinearLayout implements MvpView {
    public KaoYouSmallVideoView(Context context) {
        super(context);
    }

    public KaoYouSmallVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static KaoYouSmallVideoView inflateInParent(ViewGroup parent) {
        return (KaoYouSmallVideoView) LayoutInflateUtils.inflateChild(parent, R.layout.kao_you_small_video);
    }

    public static KaoYouSmallVideoView inflateWithContext(Context context) {
        return (KaoYouSmallVideoView) LayoutInflateUtils.inflateFromContext(context, R.layout.kao_you_small_video);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private TextView title;
    private RecyclerView recyclerView;
    private TextView more;

    public TextView getTitle() {
        return title;
    }

    /**
     * Returned as found. This class sets neither an adapter nor a layout manager, and a
     * RecyclerView lays out no items until both are set.
     */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public TextView getMore() {
        return more;
    }

    /**
     * Declared after the getters, but those getters return null only until onFinishInflate has
     * called this method.
     */
    private void initView() {
        title = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        more = (TextView) findViewById(R.id.more);
    }

    @Override
    public View getView() {
        return this;
    }
}
