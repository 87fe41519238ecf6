/*
 * Footer view for a ranking list, inflated from exam_rank_tail_view. After inflation it caches its
 * time and refreshDesc text views and exposes the time view through getTime.
 */
package com.zenranix.elrozo.android.record_rank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class ExamRankTailView extends RelativeLayout implements MvpView {

    private TextView time;
    private TextView refreshDesc;

    public ExamRankTailView(Context context) {
        super(context);
    }

    public ExamRankTailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ExamRankTailView createFromParent(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.exam_rank_tail_view);
    }

    public static ExamRankTailView createFromContext(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.exam_rank_tail_view);
    }

    /**
     * Children exist only after inflation finishes, so they are looked up here; a view built with
     * new keeps both fields null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    private void initView() {
        time = (TextView) findViewById(R.id.time);
        refreshDesc = (TextView) findViewById(R.id.refresh_desc);
    }


    @Override
    public View getView() {
        return this;
    }


    /**
     * Returns null if the view was not created from its layout.
     */
    public TextView getTime() {
        return time;
    }

}
