/*
 * Wraps the recommend_coach layout as a LinearLayout MVP view. Seven child widgets, including a
 * circular image view, a FiveYellowStarView and a MarqueeView, are found once when inflation
 * finishes and exposed through getters for a presenter to bind.
 */
package cn.callalin.android.mars.student.refactor.business.apply.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class RecommendCoachView extends LinearLayout implements MvpView {

    private CallalinCircleImageView avatar;
    private ImageView authenticate;
    private TextView tvName;
    private FiveYellowStarView fiveStarView;
    private TextView tvGoodRate;
    private TextView tvDesc;
    /**
     * MarqueeView resolves from this package with no import, while FiveYellowStarView comes from
     * the mvp.view package.
     */
    private MarqueeView marqueeView;

    public RecommendCoachView(Context context) {
        super(context);
    }

    public RecommendCoachView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates recommend_coach and casts its root, so that root must be this class.
     */
    public static RecommendCoachView inflate(ViewGroup parent) {
        return (RecommendCoachView) LayoutInflateUtils.inflateFromParent(parent, R.layout.recommend_coach);
    }

    public static RecommendCoachView inflate(Context context) {
        return (RecommendCoachView) LayoutInflateUtils.inflateFromContext(context, R.layout.recommend_coach);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The casts depend on the layout declaring CallalinCircleImageView, FiveYellowStarView and
     * MarqueeView at their ids; for example, a plain ImageView at avatar throws ClassCastException
     * here.
     */
    private void initView() {
        avatar = (CallalinCircleImageView) findViewById(R.id.avatar);
        authenticate = (ImageView) findViewById(R.id.authenticate);
        tvName = (TextView) findViewById(R.id.tv_name);
        fiveStarView = (FiveYellowStarView) findViewById(R.id.five_star_view);
        tvGoodRate = (TextView) findViewById(R.id.tv_good_rate);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        marqueeView = (MarqueeView) findViewById(R.id.marquee_view);
    }

    public CallalinCircleImageView getAvatar() { return avatar; }

    public ImageView getAuthenticate() { return authenticate; }

    public TextView getTvName() { return tvName; }

    public FiveYellowStarView getFiveStarView() { return fiveStarView; }

    public TextView getTvGoodRate() { return tvGoodRate; }

    public TextView getTvDesc() { return tvDesc; }

    /**
     * Like every getter here, this returns null until inflation has run or when its id is missing.
     */
    public MarqueeView getMarqueeView() { return marqueeView; }

    @Override
    public View getView() {
        return this;
    }

}
