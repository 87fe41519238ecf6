/*
 * Title bar inflated from ranking_title. After inflation it finds a return icon, a title text, a
 * menu icon and its container, a pk icon, a time text, and an enter text with its container, and
 * hands each out through a getter. FragmentCoachRankingTabView finds one of these as title_view
 * and passes it to its BarsScrollHelper.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class RankingTitleView extends LinearLayout implements MvpView {

    private ImageView ivReturn;
    private TextView tvTitle;
    private ImageView ivMenu;
    private RelativeLayout rlMenu;
    private ImageView ivPk;
    private TextView tvTime;
    private TextView tvEnter;
    private RelativeLayout rlEnter;

    public RankingTitleView(Context context) {
        super(context);
    }

    public RankingTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static RankingTitleView inflateFromParent(ViewGroup parent) {
        // The cast requires the root element of ranking_title to be this class, else
        // ClassCastException.
        return (RankingTitleView) LayoutInflateUtils.inflateFromParent(parent, R.layout.ranking_title);
    }

    public static RankingTitleView inflate(Context context) {
        return (RankingTitleView) LayoutInflateUtils.inflateFromContext(context, R.layout.ranking_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only XML inflation reaches this call, so every field stays null on an instance created
        // with new.
        initView();
    }

    private void initView() {
        ivReturn = findViewById(R.id.iv_return);
        tvTitle = findViewById(R.id.tv_title);
        ivMenu = findViewById(R.id.iv_menu);
        // The menu icon and the enter text each come with their container, so callers can reach
        // both the inner view and its wrapping layout.
        rlMenu = findViewById(R.id.rl_menu);
        ivPk = findViewById(R.id.iv_pk);
        tvTime = findViewById(R.id.tv_time);
        tvEnter = findViewById(R.id.tv_enter);
        rlEnter = findViewById(R.id.rl_enter);
    }

    public ImageView getIvReturn() {
        return ivReturn;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public ImageView getIvMenu() {
        return ivMenu;
    }

    public RelativeLayout getRlMenu() {
        return rlMenu;
    }

    public ImageView getIvPk() {
        return ivPk;
    }

    public TextView getTvTime() {
        return tvTime;
    }

    public TextView getTvEnter() {
        return tvEnter;
    }

    public RelativeLayout getRlEnter() {
        return rlEnter;
    }

    @Override
    public View getView() {
        return this;
    }
}
