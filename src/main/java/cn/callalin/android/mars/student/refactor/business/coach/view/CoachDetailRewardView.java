/*
 * Wraps the coach_detail_reward layout as an MVP view that exposes its reward-count and reminder
 * text views. Children are looked up once in onFinishInflate and kept in fields. An instance built
 * directly with a constructor never runs that lookup, so its getters return null.
 */
package cn.callalin.android.mars.student.refactor.business.coach.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class CoachDetailRewardView extends RelativeLayout implements MvpView {
    public CoachDetailRewardView(Context context) {
        super(context);
    }

    public CoachDetailRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoachDetailRewardView inflate(ViewGroup parent) {
        return (CoachDetailRewardView) LayoutInflateUtils.inflate(parent, R.layout.coach_detail_reward);
    }

    public static CoachDetailRewardView inflate(Context context) {
        return (CoachDetailRewardView) LayoutInflateUtils.inflate(context, R.layout.coach_detail_reward);
    }

    /**
     * The inflater calls this only after all children have been added, which is the earliest point
     * at which findViewById can find them.
     */
    @Override
            protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    private ImageView iv;
    private TextView tvRewardTimes;
    private ImageView ivArrow;
    private TextView tvRemind;

    /**
     * A missing id leaves its field null rather than throwing, because findViewById returns null
     * and casting null succeeds.
     */
    private void initView() {
        iv = (ImageView) findViewById(R.id.iv);
        tvRewardTimes = (TextView) findViewById(R.id.tv_reward_times);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        tvRemind = (TextView) findViewById(R.id.tv_remind);
    }

    /**
     * Returns the cached TextView itself, so text or visibility set on it changes the view on
     * screen directly.
     */
    public TextView getTvRewardTimes() {
        return tvRewardTimes;
    }

    public TextView getTvRemind() {
        return tvRemind;
    }

    @Override
    public View getView() {
        return this;
    }
}
