/*
 * Wraps the coach_detail_title layout as an MVP view. Its only exposed parts are the share icon
 * and the layout around it, both resolved once in onFinishInflate.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CoachDetailTitleView extends LinearLayout implements MvpView {
    public CoachDetailTitleView(Context context) {
        super(context);
    }

    public CoachDetailTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoachDetailTitleView inflate(ViewGroup parent) {
        return (CoachDetailTitleView) LayoutInflateUtils.inflate(parent, R.layout.coach_detail_title);
    }

    public static CoachDetailTitleView inflate(Context context) {
        return (CoachDetailTitleView) LayoutInflateUtils.inflate(context, R.layout.coach_detail_title);
    }

    @Override
            protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    /**
     * Both the parent row and the share icon are exposed, so a caller can act on the whole row or
     * on the icon alone.
     */
    private LinearLayout topShareLayout;
    private ImageView topShare;

    /**
     * If this runs on a view not built from the layout, the lookups find nothing and both fields
     * stay null.
     */
    private void initView() {
        topShareLayout = (LinearLayout) findViewById(R.id.top_share_layout);
        topShare = (ImageView) findViewById(R.id.top_share);
    }

    public LinearLayout getTopShareLayout() {
        return topShareLayout;
    }

    public ImageView getTopShare() {
        return topShare;
    }

    @Override
    public View getView() {
        return this;
    }
}
