/*
 * A FrameLayout card inflated from R.layout.normal_3_market_activity_item that stacks a background
 * image and a text view. onFinishInflate caches both children, and the getters hand them out.
 * Normal3MarketActivityView reads them through these getters to size the image height and the
 * text's top margin on each of its three cards.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class Normal3MarketActivityItemView extends FrameLayout implements MvpView {

    private CallalinImageView ivBack;
    private TextView tv;

    public Normal3MarketActivityItemView(Context context) {
        super(context);
    }

    public Normal3MarketActivityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Normal3MarketActivityItemView inflateFromParent(ViewGroup parent) {
        return (Normal3MarketActivityItemView) LayoutInflateUtils.inflateWithParent(parent, R.layout.normal_3_market_activity_item);
    }

    public static Normal3MarketActivityItemView inflateFromContext(Context context) {
        return (Normal3MarketActivityItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.normal_3_market_activity_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initView();
    }

    /**
     * Must run before any getter is used: Normal3MarketActivityView calls getIvBack and getTv
     * during its own inflation, which works because a child's onFinishInflate fires before its
     * parent's.
     */
    private void initView() {
        ivBack = (CallalinImageView) findViewById(R.id.iv_back);
        tv = (TextView) findViewById(R.id.tv);
    }

    public CallalinImageView getIvBack() {
        return ivBack;
    }

    public TextView getTv() {
        return tv;
    }

    @Override
    public View getView() {
        return this;
    }
}
