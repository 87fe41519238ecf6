/*
 * Wraps an inflated marquee row, a round avatar image beside a comment text, as an MvpView that a
 * presenter can fill. Callers create it through one of the static inflate helpers. onFinishInflate
 * then looks up both children once, and the getters return those cached references.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class RecommendMarqueeItemView extends LinearLayout implements MvpView {
    private CallalinCircleImageView avatar;
    private TextView tvComment;

    public RecommendMarqueeItemView(Context context) {
        super(context);
    }

    public RecommendMarqueeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RecommendMarqueeItemView inflateFromParent(ViewGroup parent) {
        // The cast works only while the root element of recommend_marquee_item is this class; any
        // other root makes it throw ClassCastException.
        return (RecommendMarqueeItemView) LayoutInflateUtils.inflate(parent, R.layout.recommend_marquee_item);
    }

    public static RecommendMarqueeItemView inflateFromContext(Context context) {
        return (RecommendMarqueeItemView) LayoutInflateUtils.inflate(context, R.layout.recommend_marquee_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children can only be found once inflation has added them. A view built directly with the
        // one-argument constructor never gets this callback, so avatar and tvComment stay null.
        initView();
    }

    private void initView() {
        avatar = (CallalinCircleImageView) findViewById(R.id.avatar);
        tvComment = (TextView) findViewById(R.id.tv_comment);
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getTvComment() {
        return tvComment;
    }

    @Override
    public View getView() {
        return this;
    }
}
