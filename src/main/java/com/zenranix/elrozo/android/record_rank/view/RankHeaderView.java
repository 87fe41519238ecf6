/*
 * A header view inflated from fragment_rank_header_view that, once inflation finishes, looks up
 * its child views a single time and exposes each one through a getter. It has no listeners, data
 * or logic of its own: callers bind content and clicks through the getters, from the view pager
 * and user head to the zan count, ad text and tab buttons. Every reference stays null until
 * onFinishInflate has run, so an instance built with the plain constructors and no inflated layout
 * has nothing to return.
 */
package com.zenranix.elrozo.android.record_rank.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class RankHeaderView extends RelativeLayout implements MvpView {

    private ViewPager viewPager;

    private CallalinCircleImageView userHead;

    private RelativeLayout userInfoMask;
    private TextView userNickname;

    private TextView examTime;

    private RelativeLayout scoreMask;
    private TextView examScore;
    private TextView btnPk;

    private LinearLayout zanMask;
    private TextView zanCount;
    private ImageView zanImage;

    private CallalinImageView imageBg;

    private View adTextMask;
    private TextView adText;
    private TextView adLabel;

    private TextView rankShare;
    private View mySelfMask;

    private View btnChangeLeft;
    private View btnChangeRight;

    private TextView doExam;

    public RankHeaderView(Context context) {
        super(context);
    }

    public RankHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories cast the inflated root, so the layout's root element must be this class.
     */
    public static RankHeaderView inflateFromParent(ViewGroup parent) {
        return (RankHeaderView) LayoutInflateUtils.inflate(parent, R.layout.fragment_rank_header_view);
    }

    public static RankHeaderView inflateFromContext(Context context) {
        return (RankHeaderView) LayoutInflateUtils.inflateWithContext(context, R.layout.fragment_rank_header_view);
    }

    /**
     * super runs first so the inflated children are attached before initView searches for them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Each lookup searches this view's subtree by id. Explicit casts throw ClassCastException if
     * the layout places a different widget type under that id, while the uncast lookups take their
     * type from the field they are assigned to.
     */
    private void initView() {

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        userHead = findViewById(R.id.user_head);
        userInfoMask = (RelativeLayout) findViewById(R.id.user_info_mask);
        userNickname = (TextView) findViewById(R.id.user_nickname);
        examTime = (TextView) findViewById(R.id.exam_time);
        scoreMask = findViewById(R.id.score_mask);
        examScore = (TextView) findViewById(R.id.exam_score);
        btnPk = findViewById(R.id.btn_pk);
        zanMask = findViewById(R.id.zan_mask);
        zanCount = (TextView) findViewById(R.id.zan_count);
        zanImage = (ImageView) findViewById(R.id.zan_image);
        imageBg = (CallalinImageView) findViewById(R.id.image_bg);
        adTextMask = findViewById(R.id.ad_text_mask);
        adText = (TextView) findViewById(R.id.ad_text);
        adLabel = (TextView) findViewById(R.id.ad_text_label);
        rankShare = (TextView) findViewById(R.id.rank_share);
        mySelfMask = findViewById(R.id.my_self_mask);
        btnChangeLeft = findViewById(R.id.btn_change_tab_left);
        btnChangeRight = findViewById(R.id.btn_change_tab_right);
        doExam = (TextView) findViewById(R.id.do_exam);
    }

    /**
     * The getters return the references cached by initView rather than looking them up again, so a
     * child replaced at runtime is not picked up.
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    public CallalinCircleImageView getUserHead() {
        return userHead;
    }

    public RelativeLayout getUserInfoMask() {
        return userInfoMask;
    }

    public TextView getUserNickname() {
        return userNickname;
    }

    public TextView getExamTime() {
        return examTime;
    }

    public RelativeLayout getScoreMask() {
        return scoreMask;
    }

    public TextView getExamScore() {
        return examScore;
    }

    public TextView getBtnPk() {
        return btnPk;
    }

    public LinearLayout getZanMask() {
        return zanMask;
    }

    public TextView getZanCount() {
        return zanCount;
    }

    public ImageView getZanImage() {
        return zanImage;
    }

    public CallalinImageView getImageBg() {
        return imageBg;
    }

    public View getAdTextMask() {
        return adTextMask;
    }

    public TextView getAdText() {
        return adText;
    }

    public TextView getAdLabel() {
        return adLabel;
    }

    public TextView getRankShare() {
        return rankShare;
    }

    public View getMySelfMask() {
        return mySelfMask;
    }

    public View getBtnChangeLeft() {
        return btnChangeLeft;
    }

    public View getBtnChangeRight() {
        return btnChangeRight;
    }

    public TextView getDoExam() {
        return doExam;
    }

    /**
     * Hands this header itself to the MVP framework as the view.
     */
    @Override
    public View getView() {
        return this;
    }
}
