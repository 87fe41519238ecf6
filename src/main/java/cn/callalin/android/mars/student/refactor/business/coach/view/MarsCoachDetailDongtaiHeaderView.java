/*
 * Exposes the title container and title text of R.layout.mars__coach_detail_dongtai_header under a
 * RelativeLayout root. Inflating through the static helpers makes Android call onFinishInflate,
 * which caches both children by id. getRlTitle and getTvTitle return them, or null when the view
 * was constructed in code.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class MarsCoachDetailDongtaiHeaderView extends RelativeLayout implements MvpView {
    private RelativeLayout rlTitle;
    private TextView tvTitle;

    public MarsCoachDetailDongtaiHeaderView(Context context) {
        super(context);
    }

    public MarsCoachDetailDongtaiHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MarsCoachDetailDongtaiHeaderView inflate(ViewGroup parent) {
        // The cast succeeds only when the layout's root element is this class; otherwise a
        // ClassCastException is thrown.
        return (MarsCoachDetailDongtaiHeaderView) LayoutInflateUtils.inflate(parent, R.layout.mars__coach_detail_dongtai_header);
    }

    public static MarsCoachDetailDongtaiHeaderView inflate(Context context) {
        return (MarsCoachDetailDongtaiHeaderView) LayoutInflateUtils.inflate(context, R.layout.mars__coach_detail_dongtai_header);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        rlTitle = findViewById(R.id.rl_title);
        tvTitle = findViewById(R.id.tv_title);
    }

    public RelativeLayout getRlTitle() {
        return rlTitle;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public View getView() {
        // Returns the layout itself, so code written against MvpView reaches the same object
        // without a cast.
        return this;
    }
}
