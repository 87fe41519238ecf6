/*
 * A card view inflated from item_lottery. onFinishInflate looks up its seventeen child views once,
 * and callers set text, images and visibility through the getters. Apart from that lookup, the
 * class only returns itself from getView.
 */
package com.zenranix.elrozo.android.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice_refactor.view.practice.QuestionExplainBottomShareMask;

public class ItemLotteryView extends RelativeLayout implements MvpView {
    private RelativeLayout topRL;
    private RelativeLayout iconRl;
    private ImageView tab;
    private TextView tabTitle;
    private TextView tabDesc;
    private TextView replay;
    private RelativeLayout bgRl;
    private CallalinImageView bg;
    private RelativeLayout share;
    private TextView title;
    private TextView startYear;
    private TextView startDesc;
    private TextView startTime;
    private TextView startNum;
    private TextView startNumDesc;
    private TextView startMe;
    /**
     * The layout must place a QuestionExplainBottomShareMask under share_interest_mask, or the
     * cast in initView fails.
     */
    private QuestionExplainBottomShareMask shareInterestMask;

    public ItemLotteryView(Context context) {
        super(context);
    }

    public ItemLotteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories require item_lottery's root to be an ItemLotteryView.
     */
    public static ItemLotteryView createInParent(ViewGroup parent) {
        return LayoutInflateUtils.inflate(parent, R.layout.item_lottery);
    }

    public static ItemLotteryView createWithContext(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.item_lottery);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child lookups wait for onFinishInflate because the children are added only when
        // inflation finishes; until then every getter returns null.
        initView();
    }

    private void initView() {
        // Each cast must match the widget type declared in item_lottery; an id missing from the
        // layout leaves its field null rather than failing here.
        startNumDesc = (TextView) findViewById(R.id.start_num_desc);
        topRL = (RelativeLayout) findViewById(R.id.top);
        iconRl = (RelativeLayout) findViewById(R.id.icon_rl);
        tab = (ImageView) findViewById(R.id.tab);
        tabTitle = (TextView) findViewById(R.id.tab_title);
        tabDesc = (TextView) findViewById(R.id.tab_desc);
        replay = (TextView) findViewById(R.id.replay);
        bgRl = (RelativeLayout) findViewById(R.id.bg_rl);
        bg = (CallalinImageView) findViewById(R.id.bg);
        startDesc = (TextView) findViewById(R.id.start_desc);
        startTime = (TextView) findViewById(R.id.start_time);
        startNum = (TextView) findViewById(R.id.start_num);
        startMe = (TextView) findViewById(R.id.start_me);
        startYear = (TextView) findViewById(R.id.start_year);
        share = (RelativeLayout) findViewById(R.id.share);
        title = (TextView) findViewById(R.id.title);
        shareInterestMask = (QuestionExplainBottomShareMask) findViewById(R.id.share_interest_mask);
    }


    /**
     * Each getter returns the cached child itself, so callers change the displayed widgets in
     * place, and no getter checks for null.
     */
    public TextView getStartNumDesc() {
        return startNumDesc;
    }

    public TextView getTabTitle() {
        return tabTitle;
    }


    public TextView getTitle() {
        return title;
    }

    public TextView getStartYear() {
        return startYear;
    }

    public TextView getTabDesc() {
        return tabDesc;
    }

    public TextView getStartTime() {
        return startTime;
    }

    public TextView getStartNum() {
        return startNum;
    }

    public TextView getStartMe() {
        return startMe;
    }

    public TextView getStartDesc() {
        return startDesc;
    }

    public RelativeLayout getTopRL() {
        return topRL;
    }

    public CallalinImageView getBg() {
        return bg;
    }

    public QuestionExplainBottomShareMask getShareInterestMask() {
        return shareInterestMask;
    }

    public TextView getReplay() {
        return replay;
    }

    public ImageView getTab() {
        return tab;
    }

    public RelativeLayout getShare() {
        return share;
    }

    @Override
    public View getView() {
        return this;
    }
}
