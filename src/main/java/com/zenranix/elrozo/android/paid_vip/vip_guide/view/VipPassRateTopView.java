/*
 * Custom RelativeLayout acting as an MVP view for a layout that shows an ExamResultPassRateView
 * with several texts around it. A static inflate method builds it from the layout resource,
 * onFinishInflate then caches six children by id, and the getters hand them to a binding caller.
 * All six getters return null until that lookup has run, and each returns whatever findViewById
 * found, which is null for an id missing from the layout.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.exam.result.view.ExamResultPassRateView;

public class VipPassRateTopView extends RelativeLayout implements MvpView {

    private TextView progressText;
    private TextView progressDesc;
    private ExamResultPassRateView progress;
    private TextView tips;
    private TextView desc;
    private TextView topDesc;

    public VipPassRateTopView(Context context) {
        super(context);
    }

    public VipPassRateTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static VipPassRateTopView inflate(ViewGroup parent) {
        // The cast holds only when the layout's root element is this class; any other root makes
        // it throw.
        return (VipPassRateTopView) LayoutInflateUtils.inflateFromParent(parent, R.layout.vip_pass_rate_top);
    }

    public static VipPassRateTopView inflate(Context context) {
        return (VipPassRateTopView) LayoutInflateUtils.inflateFromContext(context, R.layout.vip_pass_rate_top);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children can be found only after inflation completes, so the lookup is deferred to this
        // callback.
        initView();
    }

    private void initView() {
        this.topDesc = (TextView) findViewById(R.id.top_desc);
        this.desc = (TextView) findViewById(R.id.desc);
        // The progress element in the layout must be an ExamResultPassRateView, or this cast fails
        // while the view is inflating.
        this.progress = (ExamResultPassRateView) findViewById(R.id.progress);
        this.progressDesc = (TextView) findViewById(R.id.progress_desc);
        this.tips = (TextView) findViewById(R.id.tips);
        this.progressText = (TextView) findViewById(R.id.progress_text);
    }

    public TextView getProgressText() {
        return progressText;
    }

    public TextView getProgressDesc() {
        return progressDesc;
    }

    public TextView getTips() {
        return tips;
    }

    public ExamResultPassRateView getProgress() {
        return progress;
    }

    public TextView getDesc() {
        return desc;
    }

    public TextView getTopDesc() {
        return topDesc;
    }

    @Override
    public View getView() {
        // Returns this instance, since the layout root and the MVP view are the same object.
        return this;
    }
}
